/* Stand-in name for the Media3 player (one class with f3.e0_2). */
package playerbase

typealias CommandPlayer = f3.e0_2
