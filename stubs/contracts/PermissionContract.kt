/* Stand-in for AndroidX's RequestPermission activity result contract; kind is its request code. */
package contracts

class PermissionContract(val kind: Int)
