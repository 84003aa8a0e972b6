/* Stand-in for Media3's clipping configuration builder. */
package x3

class q_2
