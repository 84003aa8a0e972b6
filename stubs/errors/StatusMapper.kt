/* Stand-in for Play services' API exception mapper. */
package errors

class StatusMapper(val kind: Int)
