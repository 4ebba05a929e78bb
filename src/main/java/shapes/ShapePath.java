/*
 * Records an outline as replayable path operations plus a parallel list of shadow operations,
 * tracking the current end point and heading in degrees. lineTo appends a straight segment and its
 * edge shadow, calling rotateTo first so an arc shadow covers the turn from the old heading.
 * appendToPath later replays the path operations through a matrix. reset clears both lists for
 * reuse.
 */
package shapes;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {
	public final ArrayList pathOperations = new ArrayList();
	public final ArrayList shadowOperations = new ArrayList();
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public float startAngle;
	public float currentAngle;

	public ShapePath() {
		this.reset(0.0F, 0.0F, 270.0F, 0.0F);
	}

	public final void rotateTo(float newAngle) {
		if (this.currentAngle != newAngle) {
			// Sweep is the clockwise turn in 0 to 360: from 270 to 0 it is (0 - 270 + 360) % 360 =
			// 90.
			float sweepAngle = ((newAngle - this.currentAngle) + 360.0F) % 360.0F;
			// Turns of more than 180 degrees get no connecting arc shadow.
			if (!(sweepAngle > 180.0F)) {
				PathArcOperation operation = new PathArcOperation(this.endX, this.endY, this.endX, this.endY);
				operation.startAngle = this.currentAngle;
				operation.sweepAngle = sweepAngle;
				this.shadowOperations.add(new ShadowOperationWrapper(operation));
				// The heading only moves when an arc was recorded.
				this.currentAngle = newAngle;
			}
		}
	}

	public final void appendToPath(Matrix matrix, Path path) {
		int sizeOps = this.pathOperations.size();

		for (int i = 0; i < sizeOps; ++i) {
			((ShapeOperation) this.pathOperations.get(i)).applyToPath(matrix, path);
		}

	}

	public final void lineTo(float x, float y) {
		EdgePoint edge = new EdgePoint();
		edge.x = x;
		edge.y = y;
		this.pathOperations.add(edge);
		EdgeShadowOperation operation = new EdgeShadowOperation(edge, this.endX, this.endY);
		// Heading is the edge angle plus 270, e.g. a 0-degree edge gives 270.
		float newShadowAngle = operation.getAngle() + 270.0F;
		float newEndAngle = operation.getAngle() + 270.0F;
		this.rotateTo(newShadowAngle);
		this.shadowOperations.add(operation);
		// Set unconditionally, because rotateTo leaves currentAngle unchanged for turns over 180.
		this.currentAngle = newEndAngle;
		this.endX = x;
		this.endY = y;
	}

	public final void reset(float startX, float startY, float endShadowAngle, float sweepAngle) {
		this.startX = startX;
		this.startY = startY;
		this.endX = startX;
		this.endY = startY;
		this.currentAngle = endShadowAngle;
		// startAngle is the heading turned by sweepAngle more degrees, e.g. reset(0, 0, 270, 0)
		// gives 270.
		this.startAngle = (this.currentAngle + sweepAngle) % 360.0F;
		this.pathOperations.clear();
		this.shadowOperations.clear();
	}
}
