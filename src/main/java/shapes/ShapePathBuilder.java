/*
 * Builds a rectangle outline with per-corner and per-edge treatments from a ShapeAppearanceModel
 * into a caller's Path, and can record matching shadow operations. The first pass sets up each
 * corner's ShapePath and two transforms: one places the corner at its bounds point, the other
 * places the following edge at that corner's end. The second pass walks the corners from top right
 * and appends each corner, then the edge to the next corner. Paths, matrices and scratch arrays
 * are reused across calls, so calls on one instance must not overlap.
 */
package shapes;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.ui.actions.ActionHandler;

import java.util.ArrayList;

public final class ShapePathBuilder {
	/**
	 * Index 0 is top right, 1 bottom right, 2 bottom left and 3 top left; the three arrays share
	 * this order.
	 */
	public final ShapePath[] cornerPaths;
	public final Matrix[] cornerTransforms;
	public final Matrix[] edgeTransforms;
	public final PointF tempPoint = new PointF();
	public final Path edgePath;
	public final Path rectPath;
	/**
	 * Scratch ShapePath reused for each of the four edges.
	 */
	public final ShapePath edgeShapePath;
	public final float[] tempPoints = new float[2];
	public final float[] tempPoints2 = new float[2];
	public final Path tempCornerPath;
	public final Path cornerPathForIntersect;
	/**
	 * Always true here; while set, edges that overlap a corner go into edgePath instead of the
	 * main path.
	 */
	public final boolean clipEnabled;

	public ShapePathBuilder() {
		this.cornerPaths = new ShapePath[4];
		this.cornerTransforms = new Matrix[4];
		this.edgeTransforms = new Matrix[4];
		this.edgePath = new Path();
		this.rectPath = new Path();
		this.edgeShapePath = new ShapePath();
		this.tempCornerPath = new Path();
		this.cornerPathForIntersect = new Path();
		this.clipEnabled = true;

		for (int i = 0; i < 4; ++i) {
			this.cornerPaths[i] = new ShapePath();
			this.cornerTransforms[i] = new Matrix();
			this.edgeTransforms[i] = new Matrix();
		}

	}

	public final void buildShapePath(ShapeAppearanceModel shapeAppearance, float interpolation, RectF bounds, ActionHandler shadowActionHandler, Path path) {
		// All output and scratch paths are cleared first, so repeated calls do not pile up
		// segments.
		path.rewind();
		this.edgePath.rewind();
		this.rectPath.rewind();
		// rectPath holds the plain bounds rectangle for the overlap branch.
		this.rectPath.addRect(bounds, Path.Direction.CW);

		float startEdgeCenterX;
		for (int currCornerIndex = 0; currCornerIndex < 4; ++currCornerIndex) {
			CornerTreatment cornerTreatment;
			com.bumptech.glide.c_2 cornerSize;
			switch (currCornerIndex) {
				case 1:
					cornerTreatment = shapeAppearance.bottomRightCornerSize;
					cornerSize = shapeAppearance.bottomRightCorner;
					break;
				case 2:
					cornerTreatment = shapeAppearance.bottomLeftCornerSize;
					cornerSize = shapeAppearance.bottomLeftCorner;
					break;
				case 3:
					cornerTreatment = shapeAppearance.topLeftCornerSize;
					cornerSize = shapeAppearance.topLeftCorner;
					break;
				default:
					cornerTreatment = shapeAppearance.topRightCornerSize;
					cornerSize = shapeAppearance.topRightCorner;
			}

			// The corner's start and end points, read below, are in its local frame until mapped
			// through its transform.
			ShapePath corner = cornerPaths[currCornerIndex];
			cornerSize.k(corner, interpolation, cornerTreatment.getCornerSize(bounds));
			// Rotation per corner: 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0.
			float edgeCenterAngle = (float) ((currCornerIndex + 1) % 4 * 90);
			cornerTransforms[currCornerIndex].reset();
			switch (currCornerIndex) {
				case 1:
					startEdgeCenterX = bounds.right;
					float startEdgeCenterY = bounds.bottom;
					tempPoint.set(startEdgeCenterX, startEdgeCenterY);
					break;
				case 2:
					startEdgeCenterX = bounds.left;
					startEdgeCenterY = bounds.bottom;
					tempPoint.set(startEdgeCenterX, startEdgeCenterY);
					break;
				case 3:
					startEdgeCenterX = bounds.left;
					startEdgeCenterY = bounds.top;
					tempPoint.set(startEdgeCenterX, startEdgeCenterY);
					break;
				default:
					tempPoint.set(bounds.right, bounds.top);
			}

			// Corner frame: translate to the bounds point, then rotate about it; e.g. corner 1
			// sits at (right, bottom), rotated 180.
			cornerTransforms[currCornerIndex].setTranslate(tempPoint.x, tempPoint.y);
			cornerTransforms[currCornerIndex].preRotate(edgeCenterAngle);
			float[] endShadowAngle = this.tempPoints;
			endShadowAngle[0] = corner.endX;
			endShadowAngle[1] = corner.endY;
			cornerTransforms[currCornerIndex].mapPoints(endShadowAngle);
			edgeTransforms[currCornerIndex].reset();
			// The edge frame starts where the corner ends, in canvas coordinates, with the same
			// rotation as the corner.
			edgeTransforms[currCornerIndex].setTranslate(endShadowAngle[0], endShadowAngle[1]);
			edgeTransforms[currCornerIndex].preRotate(edgeCenterAngle);
		}

		// This pass needs every transform from the first pass, because each edge measures to the
		// next corner's start.
		for (int currCornerIndex = 0; currCornerIndex < 4; ++currCornerIndex) {
			ShapePath corner = cornerPaths[currCornerIndex];
			float[] endShadowAngle = this.tempPoints;
			endShadowAngle[0] = corner.startX;
			endShadowAngle[1] = corner.startY;
			cornerTransforms[currCornerIndex].mapPoints(endShadowAngle);
			// The first corner starts the subpath; later corners join with a straight line from
			// the previous edge's end.
			if (currCornerIndex == 0) {
				path.moveTo(this.tempPoints[0], this.tempPoints[1]);
			} else {
				path.lineTo(this.tempPoints[0], this.tempPoints[1]);
			}

			cornerPaths[currCornerIndex].appendToPath(cornerTransforms[currCornerIndex], path);
			// With a handler, its target is taken as the ShadowOperationHolder and this corner's
			// bit is cleared. The corner is turned back to its startAngle so a closing arc is
			// added. Its shadow list and transform are then copied, so a later rebuild of the
			// reused ShapePath and matrix leaves the stored shadow unchanged.
			if (shadowActionHandler != null) {
				ShapePath shadowCorner = cornerPaths[currCornerIndex];
				Matrix shadowTransform = cornerTransforms[currCornerIndex];
				ShadowOperationHolder target = (ShadowOperationHolder) shadowActionHandler.target;
				target.incompatibleShadowOps.set(currCornerIndex, false);
				shadowCorner.rotateTo(shadowCorner.startAngle);
				Matrix shadowTransformCopy = new Matrix(shadowTransform);
				ShadowCompatOperation shadow = new ShadowCompatOperation(new ArrayList(
						shadowCorner.shadowOperations), shadowTransformCopy);
				target.cornerShadowOperations[currCornerIndex] = shadow;
			}

			int nextCornerIndex = (currCornerIndex + 1) % 4;
			endShadowAngle = this.tempPoints;
			corner = cornerPaths[currCornerIndex];
			endShadowAngle[0] = corner.endX;
			endShadowAngle[1] = corner.endY;
			cornerTransforms[currCornerIndex].mapPoints(endShadowAngle);
			corner = cornerPaths[nextCornerIndex];
			float[] startCorner = this.tempPoints2;
			startCorner[0] = corner.startX;
			startCorner[1] = corner.startY;
			cornerTransforms[nextCornerIndex].mapPoints(startCorner);
			// Edge length is the gap from this corner's end to the next corner's start, less 0.001
			// and clamped at 0. With square corners on 100 x 50 bounds, corner 0 to 1 gives 50 -
			// 0.001 = 49.999.
			float startShadowAngle = (float) Math.hypot(this.tempPoints[0] - startCorner[0], this.tempPoints[1] - startCorner[1]) - 0.001F;
			startShadowAngle = Math.max(startShadowAngle, 0.0F);
			startCorner = this.tempPoints;
			corner = cornerPaths[currCornerIndex];
			startCorner[0] = corner.endX;
			startCorner[1] = corner.endY;
			cornerTransforms[currCornerIndex].mapPoints(startCorner);
			float edgeCoordinate;
			// Corners 0 and 2 start vertical edges, so the offset is measured in y against
			// centerY; corners 1 and 3 use x and centerX.
			if (currCornerIndex != 1 && currCornerIndex != 3) {
				startEdgeCenterX = bounds.centerY();
				edgeCoordinate = this.tempPoints[1];
			} else {
				startEdgeCenterX = bounds.centerX();
				edgeCoordinate = this.tempPoints[0];
			}

			// Distance from the edge start to the bounds center along the edge; with top 0 and
			// bottom 50, an edge starting at y 0 gives 25.
			float centerDiff = Math.abs(startEdgeCenterX - edgeCoordinate);
			this.edgeShapePath.reset(0.0F, 0.0F, 270.0F, 0.0F);
			EdgeTreatment edgeTreatment;
			// The edge after corner 0 is right, after 1 bottom, after 2 left and after 3 top.
			switch (currCornerIndex) {
				case 1:
					edgeTreatment = shapeAppearance.bottomEdge;
					break;
				case 2:
					edgeTreatment = shapeAppearance.leftEdge;
					break;
				case 3:
					edgeTreatment = shapeAppearance.topEdge;
					break;
				default:
					edgeTreatment = shapeAppearance.rightEdge;
			}

			// The edge is built in its local frame from the length, center offset and
			// interpolation, starting at heading 270 from the reset above.
			edgeTreatment.getEdgePath(startShadowAngle, centerDiff, interpolation, this.edgeShapePath);
			this.tempCornerPath.reset();
			this.edgeShapePath.appendToPath(edgeTransforms[currCornerIndex], this.tempCornerPath);
			// Edges that overlap a corner are collected separately and merged into the outline at the end.
			if (this.clipEnabled && (edgeTreatment.forcesIntersection() || this.hasIntersection(this.tempCornerPath, currCornerIndex) || this.hasIntersection(this.tempCornerPath, nextCornerIndex))) {
				this.tempCornerPath.op(this.tempCornerPath, this.rectPath, Path.Op.DIFFERENCE);
				this.tempPoints[0] = this.edgeShapePath.startX;
				this.tempPoints[1] = this.edgeShapePath.startY;
				edgeTransforms[currCornerIndex].mapPoints(this.tempPoints);
				// An overlapping edge starts its own subpath in edgePath at its mapped start
				// point.
				this.edgePath.moveTo(this.tempPoints[0], this.tempPoints[1]);
				this.edgeShapePath.appendToPath(edgeTransforms[currCornerIndex], this.edgePath);
			} else {
				// A non-overlapping edge continues the main subpath straight from the corner's
				// end.
				this.edgeShapePath.appendToPath(edgeTransforms[currCornerIndex], path);
			}

			if (shadowActionHandler != null) {
				Matrix shadowTransform = edgeTransforms[currCornerIndex];
				ShadowOperationHolder target = (ShadowOperationHolder) shadowActionHandler.target;
				// Edge bits sit at 4 to 7, after the four corner bits.
				target.incompatibleShadowOps.set(currCornerIndex + 4, false);
				this.edgeShapePath.rotateTo(this.edgeShapePath.startAngle);
				Matrix shadowTransformCopy = new Matrix(shadowTransform);
				ShadowCompatOperation operation = new ShadowCompatOperation(new ArrayList(this.edgeShapePath.shadowOperations), shadowTransformCopy);
				target.edgeShadowOperations[currCornerIndex] = operation;
			}
		}

		path.close();
		this.edgePath.close();
		// Collected overlapping edges are merged only when there are any; the union replaces path
		// with the combined outline.
		if (!this.edgePath.isEmpty()) {
			path.op(this.edgePath, Path.Op.UNION);
		}

	}

	/**
	 * Rebuilds corner cornerIndex in canvas coordinates and replaces edgePath in place with its
	 * intersection with that corner, so a later call on the same path tests what is left. Returns
	 * true when the intersection's bounds have positive width and height. Needs the corner
	 * transforms from the first pass of buildShapePath.
	 */
	public final boolean hasIntersection(Path edgePath, int cornerIndex) {
		this.cornerPathForIntersect.reset();
		this.cornerPaths[cornerIndex].appendToPath(this.cornerTransforms[cornerIndex], this.cornerPathForIntersect);
		RectF intersectersBounds = new RectF();
		RectF regionBounds = new RectF();
		edgePath.computeBounds(intersectersBounds, true);
		this.cornerPathForIntersect.computeBounds(regionBounds, true);
		edgePath.op(this.cornerPathForIntersect, Path.Op.INTERSECT);
		edgePath.computeBounds(intersectersBounds, true);
		return !intersectersBounds.isEmpty() || intersectersBounds.width() > 1.0F && intersectersBounds.height() > 1.0F;
	}
}
