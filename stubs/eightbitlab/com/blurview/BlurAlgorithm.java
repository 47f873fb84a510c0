// Stand-in for BlurView (eightbitlab.com.blurview): the algorithm a BlurView is set up with.
package eightbitlab.com.blurview;

/**
 * Has no methods, unlike BlurView's, which blurs bitmaps.
 */
public interface BlurAlgorithm {
}
