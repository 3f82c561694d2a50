package com.google.ads;

/** Stand-in for the old AdMob SDK's ad sizes, which no registry serves: width and height in dp. */
public class AdSize {
	/**
	 * The SDK's other sizes are absent.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
