/* Stand-in for Media3's DRM configuration builder. */
package n

class n_2
