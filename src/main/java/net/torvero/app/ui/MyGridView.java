/*
 * Shows up to eight entries from a list of string maps in a fixed two-row, four-column grid of
 * item views and, in edit mode, lets the user long-press a cell and then drag it onto another cell
 * to reorder, or delete it with animations. setItemText binds the list and fills each cell's text
 * and icon, and onMeasure splits the grid's size evenly among the cells. After a long press marks
 * the drag item, onInterceptTouchEvent follows the finger and, on release, either reorders the
 * list through moveItem and swapData or slides the cell back. The list is the caller's own object
 * and is changed in place; a cell's index in cellList, its num and the data index it shows are the
 * same number. setDragType(DRAG_TYPE_EDIT) must be called before long-press and delete do
 * anything, and the adapters at the end turn cell callbacks into the outward-facing listener
 * interfaces.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.torvero.app.AppContext;

public class MyGridView extends LinearLayout{


	private net.torvero.app.AppContext app;
	MyGridView_Item.OnClickWhenStateIsKONGBAIListener kongbaiListener = null;
	OnItemClickListener normalClickListener;
	OnItemDeleteListener deleteListener = null;
	private OnItemPosChangedListener posChangedListener = null;
	/**
	 * Grid shape used by setItemSize and by the wrap-around delete animation; cellList holds
	 * columnCount * rowCount = 8 cells.
	 */
	private int columnCount = 4;
	private int rowCount = 2;
	public MyGridView_Item cell11, cell12, cell13, cell14, cell21,
			cell22, cell23, cell24;
	/**
	 * Cells in row-major order: indices 0 to 3 are the first row and 4 to 7 the second.
	 */
	private ArrayList<MyGridView_Item> cellList;
	private int cellWidth;
	private int cellHeight;
	private TranslateAnimation moveUpAnim;
	private TranslateAnimation moveLeftAnim;
	private TranslateAnimation moveUpRightAnim;
	private TranslateAnimation moveUpRightDoubleAnim;
	private TranslateAnimation moveDownAnim;
	private ScaleAnimation zoomOutAnim;
	private TranslateAnimation moveRightAnim;
	/**
	 * Offset the previous move frame left the dragged cell at; each new frame starts its
	 * translation from here, so the cell continues from where it was drawn.
	 */
	private float lastOffsetX;
	private float lastOffsetY;
	public static final int DRAG_TYPE_EDIT = 0;
	public static final int DRAG_TYPE_NORMAL = 1;
	/**
	 * Stays NORMAL until setDragType changes it, so long-press dragging starts switched off.
	 */
	private int dragType = DRAG_TYPE_NORMAL;

	/**
	 * Reads kongbaiListener at click time, so a listener set later takes effect without
	 * reinstalling this forwarder on the cells.
	 */
	private MyGridView_Item.OnClickWhenStateIsKONGBAIListener kongbaiItemListener = new MyGridView_Item.OnClickWhenStateIsKONGBAIListener() {

		@Override
		public void onClick() {
			if (kongbaiListener != null)
				kongbaiListener.onClick();
		}
	};
	private MyGridView_Item.OnItemClickWhenBianJiListener editClickListener = new MyGridView_Item.OnItemClickWhenBianJiListener() {

		@Override
		public void onClick(View v, int name) {
		}
	};
	/**
	 * The last data entry cannot be deleted: with 4 entries, num 3 returns at once. Otherwise the
	 * item is removed only if an outside listener exists and returns true.
	 */
	private MyGridView_Item.OnClickAfterDeleteListener deleteClickListener = new MyGridView_Item.OnClickAfterDeleteListener() {

		@Override
		public void onClick(int num) {
			if (num == dataList.size() - 1) {
				return;
			}
			boolean deleteResult = false;
			if (deleteListener != null)
				deleteResult = deleteListener.onItemDelete(num);
			if (deleteResult)
				deleteItem(num);
		}
	};
	/**
	 * Long press starts a drag only in edit mode and never for the last data entry; the pressed
	 * cell's num is used as its index in cellList.
	 */
	private MyGridView_Item.OnItemLongClickListener longClickListener = new MyGridView_Item.OnItemLongClickListener() {

		@Override
		public void onClick(View v) {
			if (((MyGridView_Item) v).getNum() == dataList.size() - 1) {
				return;
			}
			if (dragType == DRAG_TYPE_NORMAL)
				return;

			// State 2 is the state clearSelection searches for when ending a selection.
			cellList.get(((MyGridView_Item) v).getNum())
					.setItemState(2);
			dragItem = cellList.get(((MyGridView_Item) v).getNum());
		}
	};
	/**
	 * True from an ACTION_DOWN inside dragItem until the following ACTION_UP.
	 */
	boolean dragging = false;
	private float offsetX;
	private float offsetY;
	/**
	 * Screen coordinates of the latest ACTION_DOWN, truncated to whole pixels; every drag offset
	 * is measured from this point.
	 */
	private float downRawX;
	private float downRawY;
	/**
	 * Cell chosen by long press; it stays set across taps and failed drops and is cleared by a
	 * successful move or by clearSelection.
	 */
	MyGridView_Item dragItem;
	/**
	 * Same list object the caller passed to setItemText; swapData and deleteItem change it in
	 * place.
	 */
	ArrayList<HashMap<String, String>> dataList;

	/**
	 * Does not call initViews, so a grid made this way has no cells and cellList stays null.
	 */
	private MyGridView(Context context) {
		super(context);
	}

	/**
	 * Constructor used for layout inflation; it is the one that builds the cells and installs the
	 * listeners.
	 */
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Switching to EDIT installs the edit listeners; switching back to NORMAL leaves them in
	 * place, but the long-press handler then returns before selecting anything.
	 */
	public void setDragType(int dragType) {
		this.dragType = dragType;
		if (dragType == DRAG_TYPE_EDIT)
			setEditListeners();
	}

	private void initViews(Context context) {
		// The cast throws ClassCastException unless the application object is an AppContext.
		this.app = (net.torvero.app.AppContext) context.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the layout with this view as parent, so the eight cells found below are
		// children of this grid.
		inflater.inflate(R.layout.mygridview2, this);
		// Each grid keeps its own cells; setItemSize and measureCells act on the cells of this
		// grid.
		this.cell11 = (MyGridView_Item) this.findViewById(R.id.L11);
		this.cell12 = (MyGridView_Item) this.findViewById(R.id.L12);
		this.cell13 = (MyGridView_Item) this.findViewById(R.id.L13);
		this.cell14 = (MyGridView_Item) this.findViewById(R.id.L14);
		this.cell21 = (MyGridView_Item) this.findViewById(R.id.L21);
		this.cell22 = (MyGridView_Item) this.findViewById(R.id.L22);
		this.cell23 = (MyGridView_Item) this.findViewById(R.id.L23);
		this.cell24 = (MyGridView_Item) this.findViewById(R.id.L24);

		cellList = new ArrayList<MyGridView_Item>();
		cellList.add(cell11);
		cellList.add(cell12);
		cellList.add(cell13);
		cellList.add(cell14);
		cellList.add(cell21);
		cellList.add(cell22);
		cellList.add(cell23);
		cellList.add(cell24);
		// dragType still holds its initial NORMAL value here, so edit listeners are installed only
		// by a later setDragType.
		if (dragType == DRAG_TYPE_EDIT)
			setEditListeners();
		setClickListeners();
	}

	/**
	 * Integer division gives each cell an equal share: a 810 x 400 grid gives cells of 202 x 200,
	 * and the 2 leftover pixels of width stay unused.
	 */
	public void setItemSize(int width, int height) {
		ViewGroup.LayoutParams lp = cell11.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell11.setLayoutParams(lp);

		lp = cell12.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell12.setLayoutParams(lp);

		lp = cell13.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell13.setLayoutParams(lp);

		lp = cell14.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell14.setLayoutParams(lp);

		lp = cell21.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell21.setLayoutParams(lp);

		lp = cell22.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell22.setLayoutParams(lp);

		lp = cell23.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell23.setLayoutParams(lp);

		lp = cell24.getLayoutParams();
		lp.width = width / columnCount;
		lp.height = height / rowCount;
		cell24.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean handled = false;
		// The down position is recorded even when nothing is selected, so a later drag always
		// measures from the latest touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
		}

		// With no drag item, events are never intercepted and pass to the cells as normal.
		if (dragItem == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down inside the selected cell starts dragging; returning false keeps later events
			// coming through this method.
			if (ev.getX() <= dragItem.getRight()
					&& ev.getX() >= dragItem.getLeft()) {
				if (ev.getY() <= dragItem.getBottom()
						&& ev.getY() >= dragItem.getTop()) {
					dragging = true;
					// Moves the cell to the end of the child order so it is drawn above the cells
					// it passes over.
					dragItem.bringToFront();
					return handled;
				}
			}

			// A down elsewhere drops the selection only when it hits no cell or a hidden cell; a
			// down on another visible cell keeps it.
			if (dragItem != null) {
				MyGridView_Item findCell = findCellAt(ev.getX(), ev.getY());
				if (findCell == null) {
					clearSelection();
					return handled;
				}
				if (findCell.getVisibility() == View.INVISIBLE) {
					clearSelection();
					return handled;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Either axis must move by more than half a pixel. A purely horizontal or vertical
				// move is followed as well.
				if (Math.abs(ev.getRawX() - downRawX) > 0.5
						|| Math.abs(ev.getRawY() - downRawY) > 0.5) {
					offsetX = (int) ev.getRawX() - downRawX;
					offsetY = (int) ev.getRawY() - downRawY;
					// Duration 0 with fill-after moves the cell at once and keeps it there.
					// Example: a finger 30 px right of the down point after a frame at 20 px
					// animates from 20 to 30, then stores 30 as the new start.
					TranslateAnimation moveAnim = new TranslateAnimation(
							lastOffsetX, offsetX, lastOffsetY, offsetY);
					moveAnim.setDuration(0);
					moveAnim.setFillAfter(true);
					dragItem.startAnimation(moveAnim);
					lastOffsetX = (int) ev.getRawX() - downRawX;
					lastOffsetY = (int) ev.getRawY() - downRawY;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Movement of at most 1 px on both axes counts as a tap: dragging stops but the cell
			// stays selected.
			if (Math.abs(ev.getRawX() - downRawX) <= 1
					&& Math.abs(ev.getRawY() - downRawY) <= 1) {
				// 仅仅是点击
				dragging = false;
				resetDragState();
				return handled;
			}
			if (dragging) {
				// only a drop onto another cell releases the dragged item
				boolean moved = false;
				// Scans data indices for the cell under the finger, skipping the dragged one. With
				// 3 entries and cell 0 dragged: a drop on cell 2 moves it there, while a drop
				// hitting no cell reaches i = 2 and slides it back.
				for (int i = 0; i < dataList.size(); i++) {
					if (i == dragItem.getNum()) {
						// Only reached if the dragged cell is the last entry, which the long-press
						// handler does not select.
						if (i == dataList.size() - 1) {
							animateBack(ev, dragItem,
									ev.getRawX() - downRawX, ev.getRawY()
											- downRawY);
							// Returning true takes the up from the cells, which then receive
							// ACTION_CANCEL instead.
							handled = true;
							break;
						} else {
							continue;
						}
					}
					MyGridView_Item targetCell = cellList.get(i);
					int top = targetCell.getTop();
					int bottom = targetCell.getBottom();
					int left = targetCell.getLeft();
					int right = targetCell.getRight();

					// Edges count as inside, so a point on the border between two cells matches
					// the one with the lower index.
					if (ev.getX() >= left && ev.getX() <= right) {
						if (ev.getY() >= top && ev.getY() <= bottom) {
							moved = true;
							moveItem(dragItem.getNum(), i, ev.getRawX()
									- downRawX, ev.getRawY() - downRawY);
							handled = true;
							break;
						}
					}
					if (i == dataList.size() - 1) {
						animateBack(ev, dragItem, ev.getRawX() - downRawX,
								ev.getRawY() - downRawY);
						handled = true;
						break;
					}
				}
				// Only a real move clears dragItem; after a slide back the same cell can be
				// dragged again without a new long press.
				if (moved) {
					dragging = false;
					resetDragState();
					dragItem = null;
				} else {
					dragging = false;
					resetDragState();
				}
			}// end if(dragging)
			else {
				dragging = false;
				resetDragState();
			}
			break;
		}// end switch
		return handled;
	}

	/**
	 * Shifts entries one step at a time. Example: from 1 to 3 calls swapData(1,2) then
	 * swapData(2,3), so the entry at 1 ends at 3 and entries 2 and 3 move to 1 and 2.
	 */
	private void moveItem(final int from, final int to, final float startXa,
			final float startYa) {
		if (from < to) {
			final MyGridView_Item fromView = cellList.get(from);
			final MyGridView_Item toView = cellList.get(to);
			for (int num = from; num < to; num++) {
				swapData(num, num + 1);
				MyGridView_Item v1 = cellList.get(num);// 原有项
				MyGridView_Item v2 = cellList.get(num + 1);// 目的项
				// Each cell between the two positions slides one slot toward the gap, measured by
				// the difference of the two cells' left and bottom edges.
				animateView(v2, 0, v1.getLeft() - v2.getLeft(), 0,
						v1.getBottom() - v2.getBottom());
			}
			// The dragged cell starts from where the finger left it and slides to the target
			// cell's slot.
			animateView(fromView, startXa, toView.getLeft() - fromView.getLeft(),
					startYa, toView.getBottom() - fromView.getBottom());
		} else if (to < from) {
			final MyGridView_Item fromView = cellList.get(from);
			final MyGridView_Item toView = cellList.get(to);
			for (int num = from; num > to; num--) {
				swapData(num, num - 1);
				MyGridView_Item v1 = cellList.get(num);// 原有项
				MyGridView_Item v2 = cellList.get(num - 1);// 目的项
				animateView(v2, 0, v1.getLeft() - v2.getLeft(), 0,
						v1.getBottom() - v2.getBottom());
			}
			animateView(fromView, startXa, toView.getLeft() - fromView.getLeft(),
					startYa, toView.getBottom() - fromView.getBottom());
		}
		// Fires after any move; the listener is not told which positions changed.
		if (posChangedListener != null)
			posChangedListener.onPosChanged();
	}

	/**
	 * Slides the cell from its current drag offset back to zero in 300 ms; without fill-after the
	 * cell ends at its layout position.
	 */
	private void animateBack(final MotionEvent ev, final MyGridView_Item cell,
			float startX, float startY) {
		TranslateAnimation moveToOriginal = new TranslateAnimation(startX, 0,
				startY, 0);
		moveToOriginal.setDuration(300);
		moveToOriginal.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		cell.startAnimation(moveToOriginal);
	}

	/**
	 * Plays a 300 ms linear translation between two offsets relative to the view's layout
	 * position.
	 */
	private void animateView(View v, float startX, float toX, float startY,
			float toY) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY,
				toY);
		anim.setDuration(300);
		anim.setInterpolator(new LinearInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		v.startAnimation(anim);
	}

	/**
	 * Orders the two indices so that i is the larger, and returns with no change when they are
	 * equal.
	 */
	private void swapData(int i, int targetPosition) {
		if (i > targetPosition)
			;
		else if (i < targetPosition) {
			int temp = targetPosition;
			targetPosition = i;
			i = temp;
		} else
			return;
		HashMap<String, String> data1;
		HashMap<String, String> data2;
		data1 = new HashMap<String, String>();
		data2 = new HashMap<String, String>();
		data1 = dataList.get(targetPosition);
		data2 = dataList.get(i);
		// Removing the larger index first keeps the smaller index valid. Example: swapData(3,1)
		// removes 3 and 1, then inserts the old entry 3 at 1 and the old entry 1 at 3.
		dataList.remove(i);
		dataList.remove(targetPosition);
		dataList.add(targetPosition, data2);
		dataList.add(i, data1);
	}

	/**
	 * Numbers each cell with its index, the number every edit callback reports back.
	 */
	private void setEditListeners() {
		for (int i = 0; i < cellList.size(); i++) {
			MyGridView_Item cell = cellList.get(i);
			cell.setNum(i);
			cell.setOnItemLongClickListener(longClickListener);
			cell.setOnClickAfterDelete(deleteClickListener);
			cell.setOnItemClickWhenBianJiListener(editClickListener);
		}
	}

	/**
	 * Installs a default no-op click target and one shared forwarder on every cell.
	 */
	private void setClickListeners() {
		normalClickListener = new OnItemClickListener() {

			@Override
			public void onClick(String str) {
			}
		};
		MyGridView_Item.OnClickWhenStateIsZHENGCHANGListener l2 = new MyGridView_Item.OnClickWhenStateIsZHENGCHANGListener() {

			@Override
			public void onClick(String str) {
				// Reads the field at click time, so a listener set later replaces the default
				// no-op. The cell's code is passed on.
				if (null != normalClickListener)
					normalClickListener
							.onClick(str);
			}
		};
		for (int i = 0; i < cellList.size(); i++) {
			MyGridView_Item cell = cellList.get(i);
			cell.setOnClickWhenStateIsZHENGCHANG(l2);
		}
	}

	/**
	 * Builds slide animations one cell size long and a shrink to nothing about each cell's centre,
	 * each 300 ms and linear.
	 */
	private void initAnimations(int width, int height) {
		zoomOutAnim = new ScaleAnimation(1.0f, 0, 1.0f, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomOutAnim.setDuration(300);
		zoomOutAnim.setInterpolator(new LinearInterpolator());

		moveUpAnim = new TranslateAnimation(0, 0, 0, -height);
		moveUpAnim.setDuration(300);
		moveUpAnim.setInterpolator(new LinearInterpolator());

		moveLeftAnim = new TranslateAnimation(0, -width, 0, 0);
		moveLeftAnim.setDuration(300);
		moveLeftAnim.setInterpolator(new LinearInterpolator());

		moveUpRightAnim = new TranslateAnimation(0, width, 0, -height);
		moveUpRightAnim.setDuration(300);
		moveUpRightAnim.setInterpolator(new LinearInterpolator());

		// Moves three cell widths right and one row up, from the first slot of the second row to
		// the last slot of the first.
		moveUpRightDoubleAnim = new TranslateAnimation(0, (columnCount - 1) * width, 0, -height);
		moveUpRightDoubleAnim.setDuration(300);
		moveUpRightDoubleAnim.setInterpolator(new LinearInterpolator());

		moveDownAnim = new TranslateAnimation(0, 0, 0, height);
		moveDownAnim.setDuration(300);
		moveDownAnim.setInterpolator(new LinearInterpolator());

		moveRightAnim = new TranslateAnimation(0, width, 0, 0);
		moveRightAnim.setDuration(300);
		moveRightAnim.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Uses the first cell's current drawn size, which is zero before the grid has been laid out.
	 */
	private void measureCells() {
		cellWidth = cell11.getWidth();
		cellHeight = cell11.getHeight();
		initAnimations(cellWidth, cellHeight);
	}

	/**
	 * Example with 5 entries deleting position 2: cells 5 to 7 are hidden, the entry is removed,
	 * cells 2 and 3 slide left, cell 4 wraps to the end of row one, and cell 2 shrinks away.
	 */
	public void deleteItem(int position) {
		int number = dataList.size();
		// Hides cells beyond the old entry count before the list shrinks; the cell freed by the
		// deletion stays visible.
		for (int i = number; i < cellList.size(); i++) {
			cellList.get(i).setVisibility(View.INVISIBLE);
		}
		measureCells();

		dataList.remove(position);

		MyGridView_Item chosenItem = cellList.get(position);
		for (int i = position; i < number; i++) {
			// Cell 4 moves one row up and three widths right; all other cells move one width
			// left.
			if (i == 4) {
				cellList.get(i).startAnimation(moveUpRightDoubleAnim);

			} else {
				cellList.get(i).startAnimation(moveLeftAnim);
			}
		}

		// Starting a second animation on the deleted cell replaces the slide it got in the loop.
		chosenItem.startAnimation(zoomOutAnim);
		setAnimationEndAction(chosenItem, zoomOutAnim);
	}

	/**
	 * Sets a listener whose callbacks do nothing on the given animation, replacing any listener
	 * set on it before.
	 */
	private void setAnimationEndAction(final View v, Animation anim) {
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	public void setOnMyItemDeleteListener(OnItemDeleteListener l) {
		deleteListener = l;
	}

	public void setOnMyItemPosChangedListener(OnItemPosChangedListener l) {
		posChangedListener = l;
	}

	public void setOnMyItemZHENGCHANGClickListener(OnItemClickListener l) {
		normalClickListener = l;
	}

	/**
	 * Stores the outside listener and installs on every cell the forwarder that reads it at click
	 * time.
	 */
	public void setKONGBAIListener(MyGridView_Item.OnClickWhenStateIsKONGBAIListener l) {
		this.kongbaiListener = l;
		for (int i = 0; i < cellList.size(); i++) {
			MyGridView_Item cell = cellList.get(i);
			cell.setOnClickWhenStateIsKONGBAI(kongbaiItemListener);
		}
	}

	/**
	 * Keeps the caller's list itself, so later reorders and deletions are seen by the caller
	 * through the same object.
	 */
	public void setItemText(ArrayList<HashMap<String, String>> dataList) {
		this.dataList = dataList;
		int dataLeftNum = dataList.size();
		for (int i = 0; i < 8; i++) {
			MyGridView_Item thisItem = cellList.get(i);
			thisItem.reset();
			// Cells 0 to size stay visible: with 3 entries cells 0 to 3 show and 4 to 7 are
			// hidden.
			if (i <= dataLeftNum)
				thisItem.setVisibility(View.VISIBLE);
			else
				thisItem.setVisibility(View.INVISIBLE);
		}

		int dataNum = dataList.size();
		for (int i = 0; i < dataNum; i++) {
			HashMap<String, String> data = null;
			// Each entry is filled separately; a bad entry prints its stack trace and the loop
			// goes on to the next one. An index past 7 fails in cellList.get and is skipped the
			// same way.
			try {
				data = dataList.get(i);
				setCellText(i, data.get("str1"), data.get("code"));
				// A missing or non-numeric img value throws NumberFormatException after the text
				// has been set, so that cell keeps text with no new icon.
				int resId = Integer.parseInt(data.get("img"));
				if(AppContext.isNewYear)
					setNewYearImage(i, resId);
				else
					setDefaultImage(i, resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean canDrag() {
		return true;
	}

	public interface OnItemPosChangedListener {
		public void onPosChanged();
	}

	public static interface OnItemClickListener {
		public void onClick(String code);
	}

	public static interface OnItemDeleteListener {
		public boolean onItemDelete(int position);
	}

	public void setCellText(int cellNum, String str, String code) {
		MyGridView_Item chosenCell = cellList.get(cellNum);
		chosenCell.setContent(str, code);
	}

	/**
	 * resId is 1-based: an img of 5 picks index 4, the home_ico6 drawable. Values outside 1 to 10
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void setDefaultImage(int cellNum, int resId) {
		MyGridView_Item chosenCell = cellList.get(cellNum);
		int[] iconIds = new int[] { R.drawable.home_ico1, R.drawable.home_ico2,
				R.drawable.home_ico3, R.drawable.home_ico4,
				R.drawable.home_ico6, R.drawable.home_ico5,
				R.drawable.home_ico7, R.drawable.home_ico8,
				R.drawable.home_ico9, R.drawable.home_ico10 };
		chosenCell.setImage(iconIds[resId - 1]);
	}

	/**
	 * The icon is chosen by the cell position cellNum, 0 to 9, not by resId.
	 */
	public void setNewYearImage(int cellNum, int resId) {
		MyGridView_Item chosenCell = cellList.get(cellNum);
		int[] iconIds = new int[] { R.drawable.new_year_xiao,
				R.drawable.new_year_miao, R.drawable.new_year_gei,
				R.drawable.new_year_neng,
				R.drawable.new_year_bai, R.drawable.new_year_nian,
				R.drawable.new_year_la, R.drawable.home_ico8,
				R.drawable.home_ico9, R.drawable.home_ico10 };
		chosenCell.setImage(iconIds[cellNum]);
	}

	private void resetDragState() {
		dragging = false;
	}

	/**
	 * Unhighlights only the first cell found in state 2 and ends any drag; returns whether such a
	 * cell was found.
	 */
	final boolean clearSelection() {
		boolean handled = false;
		for (int i = 0; i < cellList.size(); i++) {
			MyGridView_Item cell = cellList.get(i);
			if (cell.getItemState() == 2) {
				cell.unhighlight();
				dragItem = null;
				dragging = false;
				resetDragState();
				handled = true;
				break;
			}
		}
		return handled;
	}

	/**
	 * Returns the first cell, in row-major order, whose bounds contain the point with edges
	 * inclusive, or null.
	 */
	private MyGridView_Item findCellAt(float x, float y) {
		for (int i = 0; i < cellList.size(); i++) {
			MyGridView_Item targetCell = cellList.get(i);
			int top = targetCell.getTop();
			int bottom = targetCell.getBottom();
			int left = targetCell.getLeft();
			int right = targetCell.getRight();
			if (x >= left && x <= right) {
				if (y >= top && y <= bottom) {
					return targetCell;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live list, reflecting any moves and deletions made since setItemText.
	 */
	public ArrayList<HashMap<String, String>> getArrayList() {
		return dataList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The grid takes the full spec sizes whatever the mode, then sizes the cells and measures
		// every child with the grid's own specs.
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(width, height);
		setItemSize(width, height);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			v.measure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/**
	 * The same ten icons, in the same order, as the table in setDefaultImage.
	 */
	int[] iconIds = new int[] { R.drawable.home_ico1, R.drawable.home_ico2,
			R.drawable.home_ico3, R.drawable.home_ico4, R.drawable.home_ico6,
			R.drawable.home_ico5, R.drawable.home_ico7, R.drawable.home_ico8,
			R.drawable.home_ico9, R.drawable.home_ico10 };

	/*
	 * The listener forms the home screen (AppMain) sets, onto the ones above: a normal cell's
	 * click hands its code (KONGBAIListener), a blank cell's click tells no more
	 * (OnMyItemZHENGCHANGClickListener), a deletion hands the entries left, a move tells nothing
	 * of where (an empty array and -1).
	 */
	public interface KONGBAIListener {
		void KONGBAIListener(String code);
	}

	public interface OnMyItemZHENGCHANGClickListener {
		void onMyItemZHENGCHANGClick();
	}

	public interface OnMyItemDeleteListener {
		void onMyItemDelete(ArrayList<HashMap<String, Object>> listItem);
	}

	public interface OnMyItemPosChangedListener {
		void onMyItemPosChanged(int[] item, int position);
	}

	/**
	 * The wrapper is an OnItemClickListener, so the overload that sets normalClickListener is
	 * chosen, and l receives the code of a normal-state cell.
	 */
	public void setKONGBAIListener(final KONGBAIListener l) {
		setOnMyItemZHENGCHANGClickListener(new OnItemClickListener() {
			@Override
			public void onClick(String code) {
				l.KONGBAIListener(code);
			}
		});
	}

	/**
	 * The wrapper is a cell blank-state listener, so the overload that installs forwarders on
	 * every cell is chosen.
	 */
	public void setOnMyItemZHENGCHANGClickListener(final OnMyItemZHENGCHANGClickListener l) {
		setKONGBAIListener(new MyGridView_Item.OnClickWhenStateIsKONGBAIListener() {
			@Override
			public void onClick() {
				l.onMyItemZHENGCHANGClick();
			}
		});
	}

	/**
	 * Runs before deleteItem removes the entry, so the copies exclude position by skipping it. It
	 * returns true, so each deletion request goes ahead; a null list gives an empty result.
	 */
	public void setOnMyItemDeleteListener(final OnMyItemDeleteListener l) {
		setOnMyItemDeleteListener(new OnItemDeleteListener() {
			@Override
			public boolean onItemDelete(int position) {
				ArrayList<HashMap<String, Object>> left = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; dataList != null && i < dataList.size(); i++) {
					if (i != position) {
						left.add(new HashMap<String, Object>(dataList.get(i)));
					}
				}
				l.onMyItemDelete(left);
				return true;
			}
		});
	}

	/**
	 * Each move reports an empty array and -1, never the positions that changed.
	 */
	public void setOnMyItemPosChangedListener(final OnMyItemPosChangedListener l) {
		setOnMyItemPosChangedListener(new OnItemPosChangedListener() {
			@Override
			public void onPosChanged() {
				l.onMyItemPosChanged(new int[0], -1);
			}
		});
	}
}
