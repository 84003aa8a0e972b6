/* Stand-in for AndroidX's RequestPermission contract. */
package contracts

class PermissionContract(val kind: Int)
