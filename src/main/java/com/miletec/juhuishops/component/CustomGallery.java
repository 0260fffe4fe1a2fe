package com.miletec.juhuishops.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The goods picture strip on the goods details screen.
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	/**
	 * The same three constructors as Gallery, so the view can be made from code or from layouts.
	 */
	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
