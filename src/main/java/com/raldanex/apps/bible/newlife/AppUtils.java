package com.raldanex.apps.bible.newlife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class AppUtils {

	private static float clamp ( float value, float max ) {
        // Limits value to the range -max..max. max is expected to be non-negative.
        return Math.min ( max, Math.max ( -max, value ) );
    }

	/**
	 * Alpha is dropped and the result is opaque. Keep factor at most 1 so each channel stays
	 * within 0–255. For example, 0.6 turns (200,100,50) into (120,60,30).
	 */
	static int scaleColor(int p_color, float factor) {
		float r = (float)Color.red(p_color) * factor;
		float g = (float)Color.green(p_color) * factor;
		float b = (float)Color.blue(p_color) * factor;
		return Color.rgb(Math.round(r), Math.round(g), Math.round(b));
	}

	static int makeGrayColor(boolean dark, float factor) {
		// In dark mode the factor is inverted: factor 0.2 gives grey 204 when dark and 51 when
		// light.
		int k = Math.round( dark ? 255 * (1f - factor) : 255 * factor );
		return Color.rgb(k, k, k);
	}	

    public static ColorStateList createDefaultColorStateList() {
		// The pressed state must come before the empty default state, because the first matching
		// state set wins.
		return new ColorStateList(
			new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { }
			},
			new int[] {
				main.instance.getResources().getColor(R.color.white_color),
				main.instance.getResources().getColor(R.color.black_color)
			}
		);
		
	}

	public static ColorStateList createColorStateList(int p_fontColor) {
		return new ColorStateList(
			new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { }
			},
			new int[] {
				main.instance.getResources().getColor(R.color.white_color),
				getContrastTextColor(p_fontColor)
			}
		);
	}

	/**
	 * Creates an image with the verse and decorative elements for sharing
	 * 
	 * @param context Context to use
	 * @param imageResID Resource ID of the background image to use
	 * @param text The verse text to display
	 * @param reference Formatted reference (Book > Chapter : Verse)
	 * @return Bitmap with the composed image or null if generation fails
	 */
	public static Bitmap createShareImage(Context context, int imageResID, String text, String reference) {
		try {
			final Resources r = context.getResources();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDensity = 0;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			options.outWidth = 1000;
			options.outHeight = 750;

			final Bitmap bitmap = BitmapFactory.decodeResource(r, imageResID, options);
			final Bitmap.Config bitmapConfig = bitmap.getConfig();
			// Decoded resource bitmaps can be immutable and a Canvas needs a mutable one, so the
			// text is drawn on a copy. getConfig() can return null for some pixel formats, hence
			// the ARGB_8888 fallback.
			final Bitmap shareImage = bitmap.copy(bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig, true);
			final Canvas c = new Canvas(shareImage);
			final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(40, 40, 40));
			paint.setShadowLayer(1, 0, 1, Color.DKGRAY);
			final Typeface typeface1 = loadTypeface(main.settings.fontName, false);
			final Typeface typeface = loadTypeface(main.settings.fontName, true);
			paint.setTypeface(typeface);
			// All coordinates below are fixed pixels in a 1000×750 frame and are not scaled to the
			// decoded background's real size.
			RectF verseBounds = new RectF(80, 100, 920, 650);
			int verseFontSize = 56;
			paint.setTextSize(verseFontSize);

			// Decrease font size if needed
			StaticLayout textLayout = new StaticLayout(text, paint, (int) verseBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
			// Shrinks the verse in 4px steps until it fits the 550px-tall box. The size > 14 guard
			// means the smallest size tried is 12 (56, 52 … 16, 12). Text still taller than the
			// box at 12 is drawn anyway and runs past the bottom.
			while (textLayout.getHeight() > verseBounds.height() && verseFontSize > 14) {
				verseFontSize -= 4;
				paint.setTextSize(verseFontSize);
				textLayout = new StaticLayout(text, paint, (int) verseBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
			}

			// Center text vertically by calculating offset
			textLayout = new StaticLayout(text, paint, (int) verseBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
			// Centres the block only when it is shorter than the box. For example, a 430px layout
			// in the 550px box gets yShift 60. A taller layout stays at the top.
			int yShift = 0;
			if (textLayout.getHeight() < verseBounds.height()) {
				float freeSpace = verseBounds.height() - textLayout.getHeight();
				yShift = Math.round(freeSpace / 2f);
			}

			c.save();
			c.translate(verseBounds.left, verseBounds.top + yShift);
			textLayout.draw(c);
			c.restore();

			// Set header section - from top of photo to start of text section
			final RectF headerBounds = new RectF(60, 20, 940, 99);
			paint.setTextSize(32);
			paint.setColor(Color.rgb(60, 60, 60));
			StaticLayout reference_text = new StaticLayout(reference, paint, (int) headerBounds.width(), Layout.Alignment.ALIGN_OPPOSITE, 1f, 1f, false);

			// Center header text vertically
			int headerYShift = 0;
			if (reference_text.getHeight() < headerBounds.height()) {
				float freeSpace = headerBounds.height() - reference_text.getHeight();
				headerYShift = Math.round(freeSpace / 2f);
			}

			c.save();
			c.translate(headerBounds.left, headerBounds.top + headerYShift);
			reference_text.draw(c);
			c.restore();

			// Set footer - bottom of the photo. Name of the developers, url and url of the app
			final RectF bottomFooterBounds = new RectF(60, 660, 940, 749);
			paint.setTextSize(26);
			// The footer is two lines: one at y 660 and one at y 690, 30px apart for 26px text.
			final StaticLayout app_developed_text = new StaticLayout("Example Apps LTD.", paint, (int) bottomFooterBounds.width(), Layout.Alignment.ALIGN_OPPOSITE, 1f, 1f, false);
			c.save();
			c.translate(bottomFooterBounds.left, bottomFooterBounds.top + 0);
			app_developed_text.draw(c);
			c.restore();

			final RectF sharedURLBounds = new RectF(60, 690, 940, 749);
			paint.setTextSize(26);
			// The paint is shared by every block. The shadow is cleared for the URL lines and
			// turned back on for the app message, so the order of these calls sets each block's
			// look.
			paint.clearShadowLayer();
			paint.setTypeface(typeface1);
			final StaticLayout reference_text1 = new StaticLayout("www.example-apps.example", paint, (int) sharedURLBounds.width(), Layout.Alignment.ALIGN_OPPOSITE, 1f, 1f, false);
			c.save();
			c.translate(sharedURLBounds.left, sharedURLBounds.top + 0);
			reference_text1.draw(c);
			c.restore();

			// Footer section - bottom of the photo. App message and Url for download
			final RectF fooreBounds = new RectF(140, 660, 940, 749);
			paint.setTextSize(26);
			paint.setShadowLayer(1, 0, 1, Color.DKGRAY);
			paint.setTypeface(typeface);
			final StaticLayout app_text = new StaticLayout(context.getResources().getString(R.string.app_message_app_for_share), paint, (int) fooreBounds.width(), 
			Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false);
			c.save();
			c.translate(fooreBounds.left, fooreBounds.top + 0);
			app_text.draw(c);
			c.restore();
			final RectF appURLBounds = new RectF(140, 690, 940, 749);
			paint.setTextSize(26);
			paint.clearShadowLayer();
			paint.setTypeface(typeface1);
			final StaticLayout app_url_text = new StaticLayout("https://app-link.example/share", paint, (int) appURLBounds.width(), Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false);
			c.save();
			c.translate(appURLBounds.left, appURLBounds.top + 0);
			app_url_text.draw(c);
			c.restore();

			// Draw the QR Code
			c.save();
			Paint b_paint = new Paint();
			b_paint.setAntiAlias(true);
			b_paint.setFilterBitmap(true);
			b_paint.setDither(true);
			options = new BitmapFactory.Options();
			options.inDensity = 0;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			options.outWidth = 128;
			options.outHeight = 128;
			final Bitmap qr_image = BitmapFactory.decodeResource(r, R.drawable.qr, options);
			final int size = 96;
			// Scaling without filtering keeps the QR modules hard-edged.
			final Bitmap rounderQR_image = Bitmap.createScaledBitmap(qr_image, size, size, false);
			c.drawBitmap(rounderQR_image, 25, 640, b_paint);
			c.restore();

			return shareImage;
		} catch (Exception e) {
			return null;
		}
	}

    public static Bitmap hueRotate(final Bitmap srcBitmap, float degrees) {
        final ColorMatrix hueColorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0
        });
        // Limits the angle to -180..180 degrees, then converts it to radians. For example, 90
        // becomes π/2 and 270 is clamped to 180, which becomes π.
        degrees = clamp(degrees, 180f) / 180f * (float) Math.PI;
        if (degrees != 0) {
            final float cosVal = (float) Math.cos(degrees);
            final float sinVal = (float) Math.sin(degrees);
            // These are the Rec. 709 luminance weights used by the standard hue-rotation matrix.
            // They keep brightness roughly constant while the hue turns.
            final float lumR = 0.213f;
            final float lumG = 0.715f;
            final float lumB = 0.072f;
            final float[] mat = new float[]
                    {
                            lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0f, 0f,
                            lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0f, 0f,
                            lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0f, 0f,
                            0f, 0f, 0f, 1f, 0f,
                            0f, 0f, 0f, 0f, 1f
                    };
            hueColorMatrix.postConcat(new ColorMatrix(mat));
            final Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
            final Canvas canvas = new Canvas(resultBitmap);
            final Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(hueColorMatrix));
            canvas.drawBitmap(srcBitmap, 0f, 0f, paint);
            return resultBitmap;
        } else {
            // With a zero angle the same bitmap object is returned, not a copy. A caller must not
            // recycle the source and still expect a usable result.
            return srcBitmap;
        }
    }

    public static Bitmap adjustContrast(Bitmap src, float contrast, float brightness)
    {
        if (src == null)
        {
            return null;
        }

        // Each colour channel becomes contrast × value + brightness, and alpha is unchanged.
        // Brightness is in 0–255 units. For example, contrast 1.2 and brightness -10 turn 100 into
        // 110. Results are clamped to 0–255.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);
        return resultBitmap;
    }

	/**
	 * Lookup order: an exact file name under /system/fonts (isBold is ignored there). Otherwise
	 * the asset "<name>-FB.ttf" is tried when bold, then "<name>-F.ttf". Returns null if nothing
	 * loads; all errors are swallowed.
	 */
	static Typeface loadTypeface(String fontname, boolean isBold) {
		Typeface fontType = null;
		File fontFile = new File("/system/fonts/" + fontname);
		if (fontFile.exists()) {
			try {
				fontType = Typeface.createFromFile(fontFile);
			} catch (Exception e) {}
		} else {
			try {
				if (isBold) {
					fontType = Typeface.createFromAsset(main.instance.getAssets(), "fonts/" + fontname + "-FB.ttf");
				}
			} catch (Exception e) {}
			if (fontType == null) {
				try {
					fontType = Typeface.createFromAsset(main.instance.getAssets(), "fonts/" + fontname + "-F.ttf");
				} catch (Exception e) {}
			}
		}
		return fontType;
	}
	
	/**
	 * Creates a StateListDrawable for buttons with dashed selection outline
	 * 
	 * @param cornerRadiusDP radius of corners in device-independent pixels
	 * @param borderWidth border width in device-independent pixels
	 * @param normalColor color when button is in normal state
	 * @param selectedRedDashedColor color base for the selected state (this will have a dashed outline)
	 * @return StateListDrawable configured for the button
	 */
	public static StateListDrawable createButtonBackground(int cornerRadiusDP, int borderWidth, int normalColor, int selectedRedDashedColor) {
		final int cornerRadiusPX = dpToPx(cornerRadiusDP);
		final int normalBorderWidth = dpToPx(borderWidth);
		final float dashWidth = dpToPx(7);
		final float dashGap = dpToPx(3);
		
		final StateListDrawable drawable = new StateListDrawable();
		final GradientDrawable normDrawable = new GradientDrawable();
		final GradientDrawable selDrawable = new GradientDrawable();
		final GradientDrawable pressedDrawable = new GradientDrawable();
		
		normDrawable.setColor(normalColor);
		normDrawable.setCornerRadius((float)cornerRadiusPX);
		// The normal state gets a 1px outline at 60% of the fill's brightness. It is added only
		// when a border width is requested and the fill is not transparent.
		if (normalBorderWidth != 0 && normalColor != main.instance.getResources().getColor(R.color.transparent)) {
			normDrawable.setStroke(1, scaleColor(normalColor, 0.6f));
		}
		
		selDrawable.setColor(selectedRedDashedColor);
		selDrawable.setCornerRadius((float)cornerRadiusPX);
		selDrawable.setStroke(normalBorderWidth, main.instance.getResources().getColor(R.color.red_color), dashWidth, dashGap);
		
		pressedDrawable.setColor(main.instance.getResources().getColor(R.color.ab_btn_back_color));
		pressedDrawable.setCornerRadius((float)cornerRadiusPX);
		pressedDrawable.setStroke(normalBorderWidth, main.instance.getResources().getColor(R.color.ab_btn_back_color_darker));
		
		// A StateListDrawable uses the first state that matches. Pressed therefore wins over
		// selected, and the empty default state must stay last.
		drawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
		drawable.addState(new int[] {android.R.attr.state_selected}, selDrawable);
		drawable.addState(new int[] { }, normDrawable);
		
		return drawable;
	}
	
	/**
	 * Creates a tinted button background with different states
	 * 
	 * @param cornerRadiusDP radius of corners in device-independent pixels
	 * @param borderWidth border width in device-independent pixels
	 * @param normalColor primary color when button is in normal state
	 * @param selectedRedDashedColor fill color of the selected state, which has a red dashed outline
	 * @param useSelectedForBackground whether the pressed state uses the action bar button colors instead of the normal color
	 * @param lowerAlpha not used
	 * @return StateListDrawable configured for the button
	 */
	public static StateListDrawable createTintedButtonBackground(int cornerRadiusDP, int borderWidth, int normalColor, 
			int selectedRedDashedColor, boolean useSelectedForBackground, boolean lowerAlpha) {
		final int colorTrasparent = main.instance.getResources().getColor(R.color.transparent);
		final int cornerRadiusPX = dpToPx(cornerRadiusDP);
		final int normalBorderWidth = dpToPx(borderWidth);
		final float dashWidth = dpToPx(7);
		final float dashGap = dpToPx(3);
		
		final StateListDrawable drawable = new StateListDrawable();
		final ColorGradientDrawable normDrawable = new ColorGradientDrawable();
		final GradientDrawable selDrawable = new GradientDrawable();
		final GradientDrawable pressedDrawable = new GradientDrawable();
		
		normDrawable.setCornerRadius((float)cornerRadiusPX);
		normDrawable.setColor(normalColor);
		if (normalBorderWidth != 0 && normalColor != colorTrasparent) {
			normDrawable.setStroke(1, scaleColor(normalColor, 0.6f));
		}
		
		selDrawable.setColor(selectedRedDashedColor);
		selDrawable.setCornerRadius((float)cornerRadiusPX);
		selDrawable.setStroke(normalBorderWidth, main.instance.getResources().getColor(R.color.red_color), dashWidth, dashGap);
		
		pressedDrawable.setCornerRadius((float)cornerRadiusPX);
		if (useSelectedForBackground) {
			pressedDrawable.setColor(main.instance.getResources().getColor(R.color.ab_btn_back_color));
			pressedDrawable.setStroke(normalBorderWidth, main.instance.getResources().getColor(R.color.ab_btn_back_color_darker));
		} else {
			// A transparent normal colour gives a fully transparent pressed state, so pressing
			// shows no visual change.
			if (normalColor != colorTrasparent) {
				pressedDrawable.setColor(normalColor);
				pressedDrawable.setStroke(1, scaleColor(normalColor, 0.6f));
			} else {
				pressedDrawable.setColor(colorTrasparent);
				pressedDrawable.setStroke(normalBorderWidth, colorTrasparent);
			}
		}
		
		drawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
		drawable.addState(new int[] {android.R.attr.state_selected}, selDrawable);
		drawable.addState(new int[] { }, normDrawable);
		
		return drawable;
	}
	
	/**
	 * Reads and processes chapter content from a file
	 * 
	 * @param filePath path to the chapter file
	 * @return String containing the chapter content or null if reading fails
	 */
	public static String readChapterFile(String filePath) {
		final File fileObject = new File(filePath);
		String data = null;

		if (fileObject.exists()) {
			boolean isLineRead;
			FileInputStream fis;
			try {
				fis = new FileInputStream(fileObject);
				// Lines are joined with no separator, so line breaks in the file are lost. A
				// missing or empty file leaves data null.
				BufferedReader buff = new BufferedReader(new InputStreamReader(fis));
				String line;
				do {
					line = buff.readLine();
					isLineRead = (line != null);
					if (isLineRead) {
						data = (data == null) ? line : data + line;
					}
				} while(isLineRead);
				buff.close();
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (data != null) {
			// Keeps the text between the first <CHAPTER> and the first </CHAPTER>. For example,
			// "x<CHAPTER>abc</CHAPTER>" gives "abc". If either tag is absent, the whole file text
			// is returned.
			final int start = data.indexOf("<CHAPTER>");
			final int end = data.indexOf("</CHAPTER>");
			if (start != -1 && end != -1) {
				data = data.substring(start + "<CHAPTER>".length(), end);
			}
		}

		return data;
	}
	
	/**
	 * Sets the status bar color on API 21 and above
	 * 
	 * @param activity the activity
	 * @param color color to set for the status bar
	 */
	public static void setStatusBarColor(Activity activity, int color) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	Window window = activity.getWindow();
	        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
	        // setStatusBarColor has no visible effect.
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(color);
	    }	
	}
	
	/**
	 * Copy the supplied text to clipboard
	 * @param context the context - can be application context
	 * @param text the text to copy
	 */
	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String text) {
		// Below API 11 only the older text-based clipboard service exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("simple text", text);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	public static void shareVerse(final Context context, final String mBookName, final String mChapter_number, final String the_verse, final String verseContent) {
		final String app_obtained = context.getResources().getString(R.string.app_obtained);
		
		// The text has the form "Text\nBook, 3:16\n\n<app_obtained>: <link>". The same text goes
		// to the clipboard and to EXTRA_TEXT.
		final String to_share = verseContent+"\n"+mBookName+", "+mChapter_number+":"+the_verse+"\n\n"+app_obtained+": "+"https://app-link.example/share";
		AppUtils.copyToClipboard(context, to_share);
		String fileName = saveShareImage(context, mBookName, mChapter_number, the_verse, verseContent);
		
		File f = new File(main.shareFolder, fileName);
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		// FileProvider throws IllegalArgumentException if this authority or the share folder is
		// not declared in the app's provider configuration.
		Uri uri = FileProvider.getUriForFile(context, "com.raldanex.apps.bible.newlife.provider", f);
		
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, to_share);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("image/text");
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.app_share)));
		
	}
	
	public static void setGradientBackground(View that) {
		Drawable[] layers = new Drawable[1];
		GradientShaderFactory shaderFactory = new GradientShaderFactory(that);
		PaintDrawable paint = new PaintDrawable();
		paint.setShape(new RectShape());
		// The PaintDrawable asks the factory for a new shader whenever its bounds change, so the
		// gradient follows the view's size.
		paint.setShaderFactory(shaderFactory);
		layers[0] = paint;
		LayerDrawable composite = new LayerDrawable(layers);
		that.setBackgroundDrawable(composite);
	}
	
	public static void setGradientBackgroundColors(View p_view, int p_color, int p_colorTransition) {
		Drawable[] layers = new Drawable[1];
		ColorShaderFactory shaderFactory = new ColorShaderFactory(p_view, p_color, p_colorTransition);
		PaintDrawable paint = new PaintDrawable();
		paint.setShape(new RectShape());
		paint.setShaderFactory(shaderFactory);
		layers[0] = paint;
		LayerDrawable composite = new LayerDrawable(layers);
		
		p_view.setBackgroundDrawable(composite);
	}
	
	/**
	 * Uses the same lookup order as loadTypeface. The view's typeface is left unchanged when no
	 * font loads.
	 */
	static void applyFont(TextView tView, String fontname, boolean isBold) {
		Typeface fontType = null;
		File fontFile = new File("/system/fonts/" + fontname);
		if (fontFile.exists()) {
			try {
				tView.setTypeface(Typeface.createFromFile(fontFile));
			} catch (Exception e) {}
		} else {
			try {
				if (isBold) {
					fontType = Typeface.createFromAsset(main.instance.getAssets(), "fonts/" + fontname + "-FB.ttf");
				}
			} catch (Exception e) {}
			if (fontType == null) {
				try {
					fontType = Typeface.createFromAsset(main.instance.getAssets(), "fonts/" + fontname + "-F.ttf");
				} catch (Exception e) {}
			}
			if (fontType != null) {
				try {
					tView.setTypeface(fontType);
				} catch (Exception e) {}
			}
		}
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only if there is an active network that is both available and connected.
		return ((cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && 
				cm.getActiveNetworkInfo().isConnected()));
	}
	
	/**
	 * Entries whose language equals the device language code in upper case, for example "EN",
	 * come first. The rest follow, and both groups keep their input order. matches() treats the
	 * code as a regular expression against the whole string. placed is set on every entry copied.
	 * Null or empty input returns null.
	 */
	static main.LocaleEntry[] sortByLanguage(main.LocaleEntry[] items) {
		main.LocaleEntry[] result = null;
		int pos = 0;
		String INSTALLED_LANGUAGE = Locale.getDefault().getLanguage().toUpperCase();
		if (items != null && items.length > 0) {
			result = new main.LocaleEntry[items.length];
			for (int i = 0; i < items.length; i++) {
				if (items[i].language.matches(INSTALLED_LANGUAGE)) {
					items[i].placed = true;
					result[pos] = items[i];
					pos++;
				}
			}				
			for (int i = 0; i < items.length; i++) {
				if (!items[i].placed) {
					items[i].placed = true;
					result[pos] = items[i];
					pos++;
				}
			}				
		}
		return result;
	}
	
	public static int dpToPx(int dp) {
	    // Uses the system display density and truncates. For example, 7dp at density 2.75 gives
	    // 19.25, which becomes 19.
	    final float density = Resources.getSystem().getDisplayMetrics().density;
	    return (int) (dp * density);
	}

	/**
	 * Rounds the corners of the provided bitmap
	 * 
	 * @param bitmap Source bitmap
	 * @param cornerRadius Radius for the rounded corners
	 * @return Bitmap with rounded corners or null if source is null
	 */
	public static Bitmap roundCorners(final Bitmap bitmap, final float cornerRadius) {
		// The output is always ARGB_8888 so the cut corners can be transparent.
		if (bitmap == null) {
			return null;
		}
		
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		
		// Create target bitmap and canvas
		final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		
		// Make the background transparent
		canvas.drawARGB(0, 0, 0, 0);
		
		// Setup paint for drawing
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#000000"));
		
		// Define drawing area
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);
		
		// Draw rounded rectangle as mask
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		
		// Use SRC_IN mode to keep only the parts of the image that overlap with the mask
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the bitmap only where the rounded mask was drawn, so the mask must be drawn
		// first.
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		return output;
	}

	/**
	 * Saves a share image with the specified parameters
	 * 
	 * @param context Application context
	 * @param book Book name
	 * @param chapter Chapter number
	 * @param verse Verse number
	 * @param text Verse text
	 * @return The file name, without its path, of the saved image
	 */
	public static String saveShareImage(final Context context, final String book, final String chapter, final String verse, final String text) {
		// The current time in milliseconds gives each share image a new name.
		final String fileName = "v" + Long.toString(System.currentTimeMillis()) + ".png";
		final Bitmap bitmap1 = createShareImage(context, R.drawable.bk_verse, text, book + " > " + chapter + " : " + verse);
		
		// Clean up previous share images
		final File fd = new File(main.shareFolder);
				
		// mkdir creates only the last folder level, not missing parents.
		if (!fd.exists()) {
			fd.mkdir();
		} else {
			// Every file already in the share folder is deleted before the new image is written,
			// so only the latest share image is kept.
			final File[] oldFiles = fd.listFiles();
			if (oldFiles != null) {
				for (int i = 0; i < oldFiles.length; i++) {
					oldFiles[i].delete();
				}	
			}
		}
		
		final File f = new File(main.shareFolder, fileName);
		if (!f.exists())
			try {
				f.createNewFile();
			} catch (IOException e) {
			}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// PNG is lossless, so the quality value 85 has no effect. The file name is returned
			// even if writing failed.
			bitmap1.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		
		return fileName;
	}

	/**
	 * Deletes old images if the folder holds too many
	 */
	public static void deleteOldShareImages() {
		final File shareImagesFilder = new File(main.imagesFolder);
		final int NUMBER_OF_DELETED_FILES = 6;
		final int NUMBER_OF_SAVED_FILES = 10;
		if (shareImagesFilder.exists()) {
			final File[] shareImagesFiles = shareImagesFilder.listFiles();

			// Runs only when the images folder holds more than 10 files. It then deletes the first
			// 6 in FileAgeComparator order. For example, 11 files leave 5.
			if (shareImagesFiles != null && shareImagesFiles.length > NUMBER_OF_SAVED_FILES) {
				Arrays.sort(shareImagesFiles, new FileAgeComparator());
				for (int i = 0; i < NUMBER_OF_DELETED_FILES; i++) {
					shareImagesFiles[i].delete();
				}
			}
		}
	}

	public static String[] splitVerses(String verse) {
	    ArrayList<String> verses = new ArrayList<String>();
	    int verseStart=0, verseEnd=0;
	    String fullVerse=null, verse1=null;
	    
	    if (verse == null) {
	    	return null;
	    }
	    // Strips the inline markup first, so each <div>…</div> holds only the verse-number span
	    // and the text.
	    verse1 = verse.replaceAll("<hr>", "").replaceAll("<b class=n>", "").replaceAll("</b>", "");
	    verse1 = verse1.replaceAll("<J>", "").replaceAll("</J>", "");
	    
	    
	    verseStart = verse1.indexOf("<div>");
	    verseEnd = verse1.indexOf("</div>");
	    
	    while (verseStart != -1 && verseEnd != -1) {
	    	int endVerseLen = "</div>".length();
		    fullVerse = verse1.substring(verseStart, verseEnd+endVerseLen);
		    
		    // Everything up to and including the first </span> is dropped. For example,
		    // "<div><span>1</span> Text</div>" becomes "Text" once one leading space is also
		    // removed.
		    if (fullVerse.indexOf("</span>") != -1) {
		    	String endSpanVerse = "</span>";
		    	fullVerse = fullVerse.substring(fullVerse.indexOf(endSpanVerse) + endSpanVerse.length(), fullVerse.length());
		    }
		    fullVerse = fullVerse.replaceAll("<div>", "").replaceAll("</div>", "");
		    if (fullVerse.startsWith(" "))
		    	fullVerse = fullVerse.substring(1, fullVerse.length());
	    	verses.add(fullVerse);
	    	verse1 = verse1.substring(verseEnd + endVerseLen, verse1.length());
		    
	    	verseStart = verse1.indexOf("<div>");
	    	verseEnd = verse1.indexOf("</div>");
	    }
	    
	    String[] versesList = null;
	    // Null input and input without any div pair both return null, never an empty array.
	    if (verses.size() > 0) {
	    	versesList = new String[verses.size()];
	    	for (int i=0; i<verses.size(); i++) {
	    		versesList[i] = verses.get(i);
	    	}
	    }
	    
		return versesList;
	}
	
	/**
	 * Returns the appropriate text color (dark or light) based on the background color brightness
	 * 
	 * @param backgroundColor The background color to check contrast against
	 * @return The color to use for text (either light or dark)
	 */
	static int getContrastTextColor(final int backgroundColor) {
		// Transparent falls back to the app default text colour. Otherwise an RGB average below
		// 140 picks light text. For example, 0x336699 averages 102 and gets light text.
		if (backgroundColor == main.instance.getResources().getColor(R.color.transparent)) {
			return main.defaultTextColor;
		} else {
			// Calculate brightness and decide between light or dark text
			final int threshold = (Color.red(backgroundColor) + Color.green(backgroundColor) + Color.blue(backgroundColor)) / 3;
			return (threshold < 140) ? 
					main.instance.getResources().getColor(R.color.light_text_color) : 
					main.instance.getResources().getColor(R.color.black_color);
		}
	}

	static String getExternalStoragePath() {
		String path = "";
		try {
			// Returns "" when external storage is not mounted or the app's external files
			// directory is unavailable. Otherwise the path ends with "/".
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& main.instance != null
				&& main.instance.getExternalFilesDir(null) != null) {

				path = main.instance.getExternalFilesDir(null).getPath() + "/";
			}
		} catch (Exception e) {
		}
		return path;
	}

	/**
	 * Converts a value specified in scaled pixels (sp) to actual pixels
	 * 
	 * @param sp The value in sp to convert
	 * @return The converted value in pixels
	 */
	public static int spToPx(int sp) {
	    // scaledDensity includes the user's font-size setting, unlike dpToPx.
	    return (int)(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
	}
	
	static String[] listSystemFonts() {
		ArrayList<String> fontsList = new ArrayList<String>();
		final File fd = new File("/system/fonts");
		if (fd.exists()) {
			File[] files = fd.listFiles();
			
			if (files != null) {
				final String systemFontText = main.instance.getResources().getString(R.string.app_system_fonts);
				// The first entry is a "Header!" marker with a label, not a font file name. It is
				// added only when the folder can be listed. A missing folder gives an empty array.
				fontsList.add("Header!" + systemFontText);
				for (int i = 0; i < files.length; i++) {
					fontsList.add(files[i].getName());
				}
			}
		}
		return fontsList.toArray(new String[0]);
	}

	public static void writeTimeStamp() {
		File fd = new File(main.dataFolder);
		
		if (!fd.exists()) {
			fd.mkdirs();
		}
		
		File f = new File(main.dataFolder, "timeStamp.txt");
		try {
			f.delete();
		} catch (Exception e) {
		}
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fs;
		try {
			fs = new FileOutputStream(f);
			// The file is overwritten with the current time in milliseconds as decimal text.
			// Errors are ignored.
			String content = Long.toString(System.currentTimeMillis());
			fs.write(content.getBytes());
			fs.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Copies a file, replacing the target. Returns false when reading or writing fails.
	 */
	static boolean copyFile(File from, File to) {
		try {
			FileInputStream in = new FileInputStream(from);
			FileOutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Determines if a color is considered "light" based on its brightness value
	 * 
	 * @param color The color to evaluate
	 * @return true if the color is considered light, false if it's dark
	 */
	static boolean isLightColor(int color) {
		// Handle transparent color
		if (color == main.instance.getResources().getColor(R.color.transparent)) {
			return true;
		}
		
		// Calculate brightness using RGB components
		final int threshold = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
		return threshold >= 140;
	}
}
