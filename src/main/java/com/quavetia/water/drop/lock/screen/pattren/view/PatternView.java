/*
 * Keeps the drawn pattern in two forms of one state, the ordered cell list and the chosen grid,
 * and ACTION_DOWN and clearPattern reset both together. Each touch point goes through addAt, which
 * finds the dot under the finger and fills in a skipped middle dot. It then goes through add,
 * which records the cell and notifies the listener. onDraw paints lines between consecutive cells
 * and then the nine dots, green or red by display mode.
 */
package com.quavetia.water.drop.lock.screen.pattren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern grid. A finger on a dot starts a pattern, each new dot that it passes is added
 * once, and lifting it hands the dots in order to onPatternDetected.
 */
public class PatternView extends View {

	public static class Cell {
		public final int row;
		public final int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternCellAdded(List<Cell> pattern, MotionEvent lastEvent);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Cells in the order drawn; a cell never appears twice, because chosen blocks repeats.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	/**
	 * chosen[row][column] is true for exactly the cells in pattern. It is replaced with a new
	 * array, not cleared, on each reset.
	 */
	private boolean[][] chosen = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	/**
	 * Only changes the colours onDraw uses; touch handling ignores it.
	 */
	private DisplayMode displayMode = DisplayMode.Correct;

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/**
	 * Resets the list and the grid and tells the listener; ACTION_CANCEL comes here too.
	 */
	public void clearPattern() {
		pattern.clear();
		chosen = new boolean[3][3];
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pattern.clear();
			chosen = new boolean[3][3];
			// The first dot is added only if the touch starts on one; otherwise the first move
			// onto a dot starts the pattern.
			addAt(event.getX(), event.getY(), event);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Historical points are replayed first, so a fast swipe that crosses a dot between two
			// events still picks that dot up.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addAt(event.getHistoricalX(i), event.getHistoricalY(i), event);
			}
			addAt(event.getX(), event.getY(), event);
			return true;
		case MotionEvent.ACTION_UP:
			// Lifting without ever touching a dot reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				// The listener gets a copy, so a later ACTION_DOWN that clears the list does not
				// change what it holds.
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** Adds the dot under (x, y), after the dot that a straight stroke to it passes over. */
	private void addAt(float x, float y, MotionEvent event) {
		// Example on a 300 by 300 view: w = h = 100, so (150, 250) gives row 2, column 1 and dx =
		// dy = 0, and the hit radius is 35.
		float w = getWidth() / 3f, h = getHeight() / 3f;
		int row = (int) (y / h), column = (int) (x / w);
		float dx = x - (column + 0.5f) * w, dy = y - (row + 0.5f) * h;
		float radius = Math.min(w, h) * 0.35f;
		// Negative x and y are checked separately because the int cast truncates toward zero, so
		// -10 would give column 0. Row and column are bounded before chosen is indexed, which
		// would otherwise throw.
		if (x < 0 || y < 0 || row > 2 || column > 2 || chosen[row][column]
				|| dx * dx + dy * dy > radius * radius) {
			return;
		}
		if (pattern.isEmpty()) {
			if (listener != null) {
				listener.onPatternStart();
			}
		} else {
			Cell last = pattern.get(pattern.size() - 1);
			// The middle is a cell only when both sums are even. From (0,0) to (2,2), (1,1) is
			// added first if it is not already chosen; from (0,0) to (1,2), nothing is added.
			if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0
					&& !chosen[(last.row + row) / 2][(last.column + column) / 2]) {
				add(new Cell((last.row + row) / 2, (last.column + column) / 2), event);
			}
		}
		add(new Cell(row, column), event);
	}

	private void add(Cell cell, MotionEvent event) {
		chosen[cell.row][cell.column] = true;
		pattern.add(cell);
		invalidate();
		if (listener != null) {
			// Both overloads run for every cell, the second with the event that reached the cell;
			// they get the live list, not a copy.
			listener.onPatternCellAdded(pattern);
			listener.onPatternCellAdded(pattern, event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The dot radius is an eighth of the smaller cell side, well inside the 0.35 hit radius
		// that addAt uses.
		float w = getWidth() / 3f, h = getHeight() / 3f, radius = Math.min(w, h) / 8;
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		paint.setColor(color);
		paint.setStrokeWidth(radius / 2);
		// The loop starts at 1, so each line joins a cell to the one before it.
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine((from.column + 0.5f) * w, (from.row + 0.5f) * h,
					(to.column + 0.5f) * w, (to.row + 0.5f) * h, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = chosen[row][column];
				// In Wrong mode every dot is red, not only the chosen ones.
				paint.setColor(on || displayMode == DisplayMode.Wrong ? color : Color.WHITE);
				canvas.drawCircle((column + 0.5f) * w, (row + 0.5f) * h,
						on ? radius * 1.5f : radius, paint);
			}
		}
	}
}
