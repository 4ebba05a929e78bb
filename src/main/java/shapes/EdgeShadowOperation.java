/*
 * Draws the shadow strip for one straight edge of a shape outline, from a start point to an
 * EdgePoint. The strip is laid out in a local frame whose x axis runs along the edge. The caller's
 * matrix then maps it onto the canvas.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import shadow.ShadowRenderer;

public final class EdgeShadowOperation extends ShadowOperation {
	public final EdgePoint edge;
	public final float startX;
	public final float startY;

	public EdgeShadowOperation(EdgePoint edge, float startX, float startY) {
		this.edge = edge;
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
		// Edge length; from (0,0) to (3,4) it is 5, so the strip spans x 0 to 5.
		float length = (float) Math.hypot(this.edge.y - this.startY, this.edge.x - this.startX);
		RectF rect = new RectF(0.0F, 0.0F, length, 0.0F);
		Matrix transform = this.renderMatrix;
		transform.set(matrix);
		transform.preTranslate(this.startX, this.startY);
		transform.preRotate(this.getAngle());
		// With the next line, the zero-height rect becomes y from -shadowElevation to 0, on one
		// side of the local x axis.
		rect.bottom += (float) shadowElevation;
		rect.offset(0.0F, (float) (-shadowElevation));
		int[] colors = ShadowRenderer.edgeColors;
		// Fills the shared static color array in place, so each draw sets it before building its
		// shader. The gradient runs from the end color at the far side to the start color on the
		// edge itself.
		colors[0] = shadowRenderer.shadowEndColor;
		colors[1] = shadowRenderer.shadowMiddleColor;
		colors[2] = shadowRenderer.shadowStartColor;
		Paint shadowPaint = shadowRenderer.shadowPaint;
		float left = rect.left;
		float top = rect.top;
		float bottom = rect.bottom;
		float[] positions = ShadowRenderer.edgePositions;
		Shader.TileMode shaderType = Shader.TileMode.CLAMP;
		shadowPaint.setShader(new LinearGradient(left, top, left, bottom, colors, positions, shaderType));
		canvas.save();
		canvas.concat(transform);
		canvas.drawRect(rect, shadowRenderer.shadowPaint);
		canvas.restore();
	}

	/**
	 * Edge direction in degrees from the atan of its slope, in -90 to 90. (0,0) to (3,4) gives
	 * about 53.13; a vertical edge gives 90 or -90 through an infinite slope.
	 */
	public final float getAngle() {
		return (float) Math.toDegrees(Math.atan((this.edge.y - this.startY) / (this.edge.x - this.startX)));
	}
}
