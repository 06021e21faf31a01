package elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Tints surface colors with an overlay whose opacity grows with elevation.
 */
public class ElevationOverlay {

  // Component variables.
  private final boolean enabled;

  /**
   * primaryColor is layered over the background by the elevation fraction; overlayColor is the
   * extra tint used only above zero elevation.
   */
  @ColorInt private final int primaryColor;
  @ColorInt private final int overlayColor;
  @ColorInt private final int surfaceColor;

  /**
   * Pixels per dp. Elevation arguments are in pixels and are divided by this, so a value of 0 or
   * less makes every fraction 0.
   */
  private final float displayDensity;

  // Constant defining the opacity percentage at 0 dp elevation.
  private static final float baseOpacity = 2.0f;
  // Constant defining the varying opacity percentage as a function of elevation, which varies
  // logarithmically
  private static final float logScale = 4.5f;
  // Constant defining the alpha value that is set on the overlay color.
  private static final int surfaceAlpha = (int) Math.round(5.1000000000000005);

  /**
   * Hooks into theme attributes to build an instance of ElevationOverlay. Color values are pulled
   * from theme attributes, and enabled value comes from related boolean attribute in theme.
   *
   * <p>If enabled value is set but not true, class functionality can be disabled depending on
   * implementation.
   */
  public ElevationOverlay(@NonNull Context context) {
    // Missing theme attributes fall back to false and 0, so an unthemed context yields a disabled
    // overlay whose applyOverlay returns colors unchanged.
    this(
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
        MaterialColors.getColor(context, R.attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
  }

  /**
   * Only colors that pass this comparison with surfaceColor are tinted by applyOverlay; all others
   * are returned as given.
   */
  private boolean isSurfaceColor(@ColorInt int color) {
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }

  /**
   * Takes already-resolved values without checking them; a density of 0 or less turns every
   * overlay off.
   */
  public ElevationOverlay(
      boolean enabled,
      @ColorInt int primaryColor,
      @ColorInt int overlayColor,
      @ColorInt int surfaceColor,
      float displayDensity) {
    this.enabled = enabled;
    this.primaryColor = primaryColor;
    this.overlayColor = overlayColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Returns the alpha for the color overlay for the given elevation.
   *
   * <p>Given elevation values below and including 0, 0 alpha is returned.
   */
  public int computeOverlayAlpha(float elevation) {
    // Example: a fraction of 0.0924 gives round(23.56) = 24, and a fraction of 1 gives 255.
    float alphaFraction = computeElevationFraction(elevation);
    return Math.round(alphaFraction * 255);
  }

  /**
   * Returns the opacity fraction from 0.0-1.0 representing what percentage of overlay color to
   * apply given the provided elevation. As elevation increases the opacity will increase.
   *
   * <p>Given density values less than or equal to 0, 0 is returned.
   *
   * <p>Given elevation values less than or equal to 0, 0 is returned.
   */
  public float computeElevationFraction(float elevation) {
    // Guards the division below and keeps flat or negative elevations untinted.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }
    // Elevation arrives in pixels, but the opacity curve is defined per dp.
    float dp = elevation / displayDensity;
    // Percent opacity = 2 + 4.5 * ln(1 + dp), scaled to 0-1. Example: density 2 and elevation 8 px
    // give 4 dp, then 2 + 4.5 * ln 5 is about 9.24%, so 0.0924.
    float alphaFraction = ((baseOpacity + logScale * (float) Math.log1p(dp)) / 100);
    // The logarithm grows without bound, so the result is capped at full opacity.
    return Math.min(alphaFraction, 1);
  }

  /**
   * Blends this.primaryColor over the given <tt>color</tt> and, above 0 elevation, overlays a
   * translucent color (this.overlayColor) on top.
   *
   * @param backgroundColor the colour to be overlaid.
   * @param elevation the elevation of the surface that the colour represents.
   * @return the color to represent the specified surface.
   */
  @ColorInt
  public int blendOverlay(@ColorInt int backgroundColor, float elevation) {
    float overlayAlphaFraction = computeElevationFraction(elevation);

    // Read before backgroundColor is reassigned, because the last step needs the caller's original
    // alpha.
    int backgroundAlpha = Color.alpha(backgroundColor);

    // Calculate a blend of primary color at the overlay opacity onto the given background color.
    backgroundColor = MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), primaryColor, overlayAlphaFraction);

    // Apply a tint on top to reflect the new higher elevation.
    if ((overlayAlphaFraction > 0.0f) && (overlayColor != Color.TRANSPARENT)) {
      // Runs only when the fraction is positive and overlayColor is not Color.TRANSPARENT;
      // otherwise the primary-color layer is the whole result.
      backgroundColor =
          MaterialColors.layer(
              backgroundColor,
              ColorUtils.setAlphaComponent(overlayColor, surfaceAlpha));
    }

    return ColorUtils.setAlphaComponent(backgroundColor, backgroundAlpha);
  }

  /**
   * Blends this.primaryColor over the given <tt>color</tt> and, above 0 elevation, overlays a
   * translucent color (this.overlayColor) on top.
   *
   * @param backgroundColor the colour to be overlaid.
   * @param elevation the elevation of the surface that the colour represents.
   * @param view passed to {@link #getViewElevation(View)} along with elevation.
   * @return the color to represent the specified surface.
   */
  @ColorInt
  public int blendOverlayForView(
      @ColorInt int backgroundColor, float elevation, @NonNull View view) {
    // The parent elevation is added, so a surface at 4 px inside parents at 8 px is tinted as if
    // at 12 px.
    return blendOverlay(
        backgroundColor,
        elevation + getViewElevation(view));
  }

  /**
   * Apply a tint based on the provided elevation if enabled and the given color is this.surfaceColor.
   *
   * @param surfaceColor the colour of the surface to which the UI element is applied.
   * @param elevation the elevation of the UI element.
   * @return the color to represent the specified surface.
   */
  @ColorInt
  public int applyOverlay(@ColorInt int surfaceColor, float elevation) {
    // When disabled, or when the color is not the theme surface, the input comes back untouched.
    boolean shouldApplyOverlay = enabled && isSurfaceColor(surfaceColor);
    return shouldApplyOverlay ? blendOverlay(surfaceColor, elevation) : surfaceColor;
  }

  /**
   * Apply a tint based on the provided elevation if enabled and the given color is this.surfaceColor.
   *
   * @param surfaceColor the colour of the surface to which the UI element is applied.
   * @param elevation the elevation of the UI element.
   * @param view passed to {@link #getViewElevation(View)} along with elevation.
   * @return the color to represent the specified surface.
   */
  @ColorInt
  public int applyOverlayForView(
      @ColorInt int surfaceColor, float elevation, @NonNull View view) {
    return applyOverlay(
        surfaceColor,
        elevation + getViewElevation(view));
  }

  /** Generate a tinted surface color for the provided elevation of this overlay's surfaceColor. */
  @ColorInt
  public int elevatedSurfaceColor(float elevation) {
    return applyOverlay(surfaceColor, elevation);
  }

  /**
   * Generate a tinted surface color for the provided elevation of this overlay's surfaceColor.
   *
   * @param elevation the elevation for the color tint overlay.
   * @param view passed to {@link #getViewElevation(View)} along with elevation.
   */
  @ColorInt
  public int elevatedSurfaceColorForView(float elevation, @NonNull View view) {
    return elevatedSurfaceColor(elevation + getViewElevation(view));
  }

  /**
   * Returns the elevation of the view's parents, added to the elevation of an overlay.
   */
  public float getViewElevation(@NonNull View view) {
    return ViewUtils.getParentAbsoluteElevation(view);
  }

  // Getters.

  @ColorInt
  public int getPrimaryColor() {
    return primaryColor;
  }

  @ColorInt
  public int getSurfaceColor() {
    return surfaceColor;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
