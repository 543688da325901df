/*
 * Shows seven top slots and eight bottom slots and keeps their entries in two lists of string
 * maps, where each slot's fixed num is the index of its entry. A long click selects an item.
 * onInterceptTouchEvent then drags it with zero-length animations. On release it reorders entries
 * within a list or moves a bottom entry into the top list, playing 300 ms slides toward the new
 * slots. Approved delete-clicks and BianJi-listener clicks move an entry to the end of the other
 * list. Callers fill the slots with setTItemText and setBItemText, which also replace the lists
 * that drags, clicks and moves index into, and receive entry codes through the listener
 * interfaces.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garrotro.miao.R;
import net.tellatra.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGridViewCustom extends LinearLayout {

	/**
	 * Does not call initViews, so the slot lists and line views stay null if this constructor is
	 * used.
	 */
	private MyGridViewCustom(Context context) {
		super(context);
	}

	private int pendingType;

	private int pendingIndex;

	private View lineV1;
	private View lineV2;

	private View lineH1;
	private View lineH2;

	/**
	 * Offset of the finger from the down point at the latest MOVE, in raw screen pixels.
	 */
	private float deltaX;
	private float deltaY;

	/**
	 * Offset reached by the previous MOVE frame; the next frame's animation starts from it, so the
	 * item moves on from where it was drawn instead of jumping back to zero.
	 */
	private float lastDeltaX;
	private float lastDeltaY;

	/**
	 * Screen position of the last ACTION_DOWN, truncated to whole pixels; every drag offset and
	 * the tap test on release are measured from it.
	 */
	private float downRawX;
	private float downRawY;

	private ScaleAnimation scaleAnim;
	private TranslateAnimation tAnim1;
	private TranslateAnimation tAnim2;
	private TranslateAnimation tAnim3;
	private TranslateAnimation tAnim4;
	private TranslateAnimation tAnim5;
	private TranslateAnimation tAnim6;

	/**
	 * Layout-inflation constructor; builds all slots at once through initViews.
	 */
	public MyGridViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Inflates the layout into this view and collects the slot views by id in display order, so a
	 * slot's list position is its slot index. Type 1 marks the seven top slots and type 2 the
	 * eight bottom slots. The listener binding at the end reads these lists, so it must run after
	 * them.
	 */
	private void initViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.mygridviewcustom, this);

		lineV1 = findViewById(R.id.line_v01);
		lineV2 = findViewById(R.id.line_v02);
		lineH1 = findViewById(R.id.line_h01);
		lineH2 = findViewById(R.id.line_h02);

		int[] tRes = { R.id.L11, R.id.L12, R.id.L13, R.id.L14, R.id.L21,
				R.id.L22, R.id.L23 };
		topItems = new ArrayList<MyGridViewCustom_Item>();
		for (int i = 0; i < 7; i++) {
			MyGridViewCustom_Item item = (MyGridViewCustom_Item) findViewById(tRes[i]);
			item.setType(1);
			topItems.add(item);
		}
		int[] bRes = { R.id.L11b, R.id.L12b, R.id.L13b, R.id.L14b, R.id.L21b,
				R.id.L22b, R.id.L23b, R.id.L24b };
		bottomItems = new ArrayList<MyGridViewCustom_Item>();
		for (int i = 0; i < 8; i++) {
			MyGridViewCustom_Item item = (MyGridViewCustom_Item) findViewById(bRes[i]);
			item.setType(2);
			bottomItems.add(item);
		}

		// bindItemListeners gives each slot its num, which is later used both as the data index
		// and as the drag source index.
		bindItemListeners();

		bindNormalClickListeners();

	}

	/**
	 * Slot views in screen order, fixed after initViews; drags change their animations and the
	 * data lists, not these lists.
	 */
	private ArrayList<MyGridViewCustom_Item> topItems;
	private ArrayList<MyGridViewCustom_Item> bottomItems;

	/**
	 * Item picked by the last long click; while it is non-null, the following touches are checked
	 * for a drag. A successful drop or cancelSelection clears it.
	 */
	MyGridViewCustom_Item draggedItem;

	/**
	 * Receives the "code" value of a clicked entry; bindNormalClickListeners sets it to a no-op,
	 * so clicks are handled before a caller registers one.
	 */
	OnItemClickListener normalClickListener;

	/**
	 * Caller-supplied listener reached through kongbaiItemListener; while it is null, those clicks
	 * are ignored.
	 */
	MyGridViewCustom_Item.OnClickWhenStateIsKONGBAIListener kongbaiClickListener = null;
	/**
	 * Consulted before a delete-click moves an entry; while it is null, nothing moves.
	 */
	OnItemDeleteListener deleteListener = null;

	/**
	 * Entries for the top and bottom slots by slot index, each read through the keys "name",
	 * "code" and "img". setTItemText and setBItemText replace these lists, and drags and moves
	 * reorder them in place.
	 */
	ArrayList<HashMap<String, String>> topData = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> bottomData = new ArrayList<HashMap<String, String>>();

	/**
	 * True from a down on draggedItem until the release; MOVE events translate the item only while
	 * it is set.
	 */
	boolean dragging = false;

	/**
	 * Runs the whole drag gesture at the parent level. It returns true only when a release drops
	 * the item on a slot that triggers a move, so the children still receive every other event,
	 * including the clicks and long clicks that start a selection. With no draggedItem, only the
	 * down position is recorded.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Recorded even with no selection, because a long click can select an item in the middle
		// of a gesture, and the later MOVE and UP events then measure from this down point.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
		}

		if (draggedItem != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down inside the selected item's layout bounds starts the drag and raises the
				// item above its siblings, so it is drawn over them while it moves.
				if (ev.getX()<=draggedItem.getRight() && ev.getX()>=draggedItem.getLeft() && ev.getY()<=draggedItem.getBottom() && ev.getY()>=draggedItem.getTop()) {
					dragging = true;
					draggedItem.bringToFront();
				} else {
					if (draggedItem != null) {
						// Any other down drops the selection when it lands outside every top slot
						// or on an invisible top slot. findItemAt searches top slots only, so a
						// down on a bottom slot also cancels, while a down on another visible top
						// slot keeps the selection.
						MyGridViewCustom_Item item = findItemAt(ev.getX(), ev.getY());
						if (item == null) {
							cancelSelection();
						} else {
							if (item.getVisibility() == View.INVISIBLE) {
								cancelSelection();
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// Either axis must move more than half a pixel; otherwise the event is not
					// intercepted.
					if (Math.abs(ev.getRawX() - downRawX) > 0.5
							|| Math.abs(ev.getRawY() - downRawY) > 0.5) {
						
						// Example: down at raw x 100, previous frame drawn at offset 12, finger
						// now at 120. The zero-duration animation runs from 12 to 20, and
						// fillAfter holds the item at 20 until the next frame.
						deltaX = ((int) ev.getRawX() - downRawX);
						deltaY = ((int) ev.getRawY() - downRawY);

						TranslateAnimation tanim = new TranslateAnimation(
								lastDeltaX, deltaX, lastDeltaY, deltaY);
						tanim.setDuration(0);
						tanim.setFillAfter(true);
						draggedItem.startAnimation(tanim);

						lastDeltaX = (int) ev.getRawX() - downRawX;
						lastDeltaY = (int) ev.getRawY() - downRawY;
					} else {
						return false;
					}
				}
				break;
			// A release within 1 px of the down point on both axes counts as a tap. The drag ends,
			// draggedItem stays selected, and the event passes on to the child so its click can
			// fire.
			case MotionEvent.ACTION_UP:

				// x轴 y轴 位移判断
				if (Math.abs(ev.getRawX() - downRawX) <= 1 && Math.abs(ev.getRawY() - downRawY) <= 1) {
					dragging = false;
					resetDragState();
					return false;
				} else {
					

					if (dragging) {
						boolean fixFlag = false;
						// num is the fixed slot index of the dragged item, and so also the index
						// of its entry.
						int type = draggedItem.getType();
						int num = draggedItem.getNum();

						// The drop slot is the first top slot, other than the item's own, whose
						// bounds contain the release point. A filled slot reorders the list. An
						// empty slot moves the entry to the end unless it is already last;
						// otherwise nothing moves. Example: with 4 entries, item 1 dropped on
						// empty slot 5 gives 5 >= 4 and 1 + 1 != 4, so entry 1 becomes the last.
						if (type == 1) {
							// 移动范围
							int size = topData.size();
							for (int i = 0; i < 7; i++) {
								if (i == num) {
									continue;
								}
								MyGridViewCustom_Item sItem = topItems.get(i);
								if (ev.getX() >= sItem.getLeft()
										&& ev.getX() <= sItem.getRight()
										&& ev.getY() >= sItem.getTop()
										&& ev.getY() <= sItem.getBottom()) {

									if (i < size) {
										moveTopItem(draggedItem.getNum(), i,
												ev.getRawX() - downRawX,
												ev.getRawY()
														- downRawY);
										fixFlag = true;
										resetDragState();
										draggedItem = null;
										break;
									} else if (i >= size && num + 1 != size) {
										moveTopItemToEnd(
												draggedItem.getNum(),
												ev.getRawX() - downRawX,
												ev.getRawY()
														- downRawY);
										fixFlag = true;
										resetDragState();
										draggedItem = null;
										break;
									} else {
										break;
									}
								}
							}
							// A successful drop returns true, so the release is intercepted from
							// the child; draggedItem is already null here.
							if (fixFlag == true) {
								return true;
							}

							// No slot took the item, so it animates back from the finger offset to
							// its own place and a short message is shown.
							returnItemToPosition(ev, draggedItem,
									ev.getRawX() - downRawX, ev.getRawY()
											- downRawY);
							dragging = false;
							resetDragState();
							Toast.makeText(getContext(), "不能移动到该位置",
									Toast.LENGTH_SHORT).show();
						} else if (type == 2) {
							// 移动范围
							int size = bottomData.size();
							// A bottom item first tries to land inside the bottom area, with the
							// same three cases as the top area.
							for (int i = 0; i < 8; i++) {
								if (i == num) {
									continue;
								}
								MyGridViewCustom_Item sItem = bottomItems
										.get(i);
								if (ev.getX() >= sItem.getLeft()
										&& ev.getX() <= sItem.getRight()
										&& ev.getY() >= sItem.getTop()
										&& ev.getY() <= sItem.getBottom()) {

									if (i < size) {
										moveBottomItem(draggedItem.getNum(), i,
												ev.getRawX() - downRawX,
												ev.getRawY()
														- downRawY);
										fixFlag = true;
										resetDragState();
										draggedItem = null;
										break;
									} else if (i >= size && num + 1 != size) {
										moveBottomItemToEnd(
												draggedItem.getNum(),
												ev.getRawX() - downRawX,
												ev.getRawY()
														- downRawY);
										fixFlag = true;
										resetDragState();
										draggedItem = null;
										break;
									} else {
										break;
									}
								}
							}
							if (fixFlag == true) {
								return true;
							}

							// Then a bottom item may land in any top slot. Both branches make the
							// same call, and for an empty slot moveBottomItemToTop clamps the
							// insert index with Math.min so the entry is appended. When topData
							// already holds 7 entries, that method pushes the last top entry back
							// to the bottom.
							int size1 = topData.size();
							if (size1 <= 7) {
								for (int i = 0; i < 7; i++) {
									MyGridViewCustom_Item sItem = topItems
											.get(i);
									if (ev.getX() >= sItem.getLeft()
											&& ev.getX() <= sItem.getRight()
											&& ev.getY() >= sItem.getTop()
											&& ev.getY() <= sItem.getBottom()) {
										if (i < size1) { // 可以移动
											moveBottomItemToTop(
													draggedItem.getNum(), i,
													ev.getRawX() - downRawX,
													ev.getRawY()
															- downRawY);
											fixFlag = true;
											resetDragState();
											draggedItem = null;
											break;
										} else { // 可以移动
											moveBottomItemToTop(
													draggedItem.getNum(), i,
													ev.getRawX() - downRawX,
													ev.getRawY()
															- downRawY);
											fixFlag = true;
											resetDragState();
											draggedItem = null;
											break;
										}
									}
								}
							}
							if (fixFlag == true) {
								return true;
							}

							// Dropped outside every slot: the item snaps back with no message.
							returnItemToPosition(ev, draggedItem,
									ev.getRawX() - downRawX, ev.getRawY()
											- downRawY);
							dragging = false;
							resetDragState();
						}

					}
					// Any other release, including one with no active drag, ends the drag state
					// but keeps draggedItem selected.
					dragging = false;
					resetDragState();
					break;
				}
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Moves the entry at from to the end of topData. Each later occupied slot slides one slot
	 * back, and the dragged view slides from the finger offset to the last occupied slot, with
	 * offsets taken as left and bottom differences in pixels. Example: [A,B,C,D,E] with from 1
	 * gives [A,C,D,E,B]; slots 2 to 4 slide toward 1 to 3 and slot 1 slides to slot 4. Slot
	 * contents are not rewritten here; the new order lives in topData.
	 */
	private void moveTopItemToEnd(int from, float xFrom, float yFrom) {
		int topSize = topData.size();
		MyGridViewCustom_Item fromItem = topItems.get(from);
		MyGridViewCustom_Item bottomItem = topItems.get(topSize - 1);
		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = topData.get(from);
		topData.remove(from);
		topData.add(tempHash_1);
		for (int i = from; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = topItems.get(i);
			item_2 = topItems.get(i + 1);
			slideViewOne(item_2, (float) 0, item_1.getLeft() - item_2.getLeft(),
					(float) 0, item_1.getBottom() - item_2.getBottom());
		}
		slideViewOne(fromItem, xFrom, bottomItem.getLeft() - fromItem.getLeft(),
				yFrom, bottomItem.getBottom() - fromItem.getBottom());
	}

	/**
	 * Bottom-list counterpart of moveTopItemToEnd, with the same data move and slides over
	 * bottomData and bottomItems.
	 */
	private void moveBottomItemToEnd(int from, float xFrom, float yFrom) {
		int topSize = bottomData.size();
		MyGridViewCustom_Item fromItem = bottomItems.get(from);
		MyGridViewCustom_Item bottomItem = bottomItems.get(topSize - 1);
		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = bottomData.get(from);
		bottomData.remove(from);
		bottomData.add(tempHash_1);
		for (int i = from; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = bottomItems.get(i);
			item_2 = bottomItems.get(i + 1);
			slideViewThree(item_2, (float) 0, item_1.getLeft()
					- item_2.getLeft(), (float) 0, item_1.getBottom()
					- item_2.getBottom());
		}
		slideViewThree(fromItem, xFrom,
				bottomItem.getLeft() - fromItem.getLeft(), yFrom,
				bottomItem.getBottom() - fromItem.getBottom());
	}

	/**
	 * Moves the entry at from to index to by swapping it with each neighbour in turn, so the
	 * entries in between shift one place toward from. Example: from 0 to 2 on [A,B,C,D]: swap(0,1)
	 * gives [B,A,C,D], then swap(1,2) gives [B,C,A,D]. Each step slides one neighbour slot one
	 * place toward from, and the dragged view finally slides from the finger offset to slot to.
	 * Equal indexes do nothing.
	 */
	private void moveTopItem(int from, int to, float xFrom, float yFrom) {

		if (from < to) {
			MyGridViewCustom_Item fromItem = topItems.get(from);
			MyGridViewCustom_Item toItem = topItems.get(to);
			// 移动view
			for (int i = from; i < to; i++) {
				swapTopItems(i, i + 1);
				MyGridViewCustom_Item item_1;
				MyGridViewCustom_Item item_2;
				item_1 = topItems.get(i);
				item_2 = topItems.get(i + 1);
				slideViewOne(item_2, (float) 0, item_1.getLeft()
						- item_2.getLeft(), (float) 0, item_1.getBottom()
						- item_2.getBottom());
			}

			// 位移动画
			slideViewOne(fromItem, xFrom, toItem.getLeft() - fromItem.getLeft(),
					yFrom, toItem.getBottom() - fromItem.getBottom());
			return;
		} else if (to < from) {
			MyGridViewCustom_Item fromItem = topItems.get(from);
			MyGridViewCustom_Item toItem = topItems.get(to);
			// 移动view
			for (int i = from; i > to; i--) {
				swapTopItems(i, i - 1);
				MyGridViewCustom_Item item_1;
				MyGridViewCustom_Item item_2;
				item_1 = topItems.get(i);
				item_2 = topItems.get(i - 1);
				slideViewOne(item_2, (float) 0, item_1.getLeft()
						- item_2.getLeft(), (float) 0, item_1.getBottom()
						- item_2.getBottom());
			}

			// 位移动画
			slideViewOne(fromItem, xFrom, toItem.getLeft() - fromItem.getLeft(),
					yFrom, toItem.getBottom() - fromItem.getBottom());
		}

	}

	/**
	 * Bottom-list counterpart of moveTopItem, using swapBottomItems and the same slide pattern.
	 */
	private void moveBottomItem(int from, int to, float xFrom, float yFrom) {
		if (from < to) {
			MyGridViewCustom_Item fromItem = bottomItems.get(from);
			MyGridViewCustom_Item toItem = bottomItems.get(to);
			// 移动view
			for (int i = from; i < to; i++) {
				swapBottomItems(i, i + 1);
				MyGridViewCustom_Item item_1;
				MyGridViewCustom_Item item_2;
				item_1 = bottomItems.get(i);
				item_2 = bottomItems.get(i + 1);
				slideViewThree(item_2, (float) 0, item_1.getLeft()
						- item_2.getLeft(), (float) 0, item_1.getBottom()
						- item_2.getBottom());
			}

			// 位移动画
			slideViewThree(fromItem, xFrom, toItem.getLeft()
					- fromItem.getLeft(), yFrom,
					toItem.getBottom() - fromItem.getBottom());
			return;
		} else if (to < from) {
			MyGridViewCustom_Item fromItem = bottomItems.get(from);
			MyGridViewCustom_Item toItem = bottomItems.get(to);
			for (int i = from; i > to; i--) {
				swapBottomItems(i, i - 1);
				MyGridViewCustom_Item item_1;
				MyGridViewCustom_Item item_2;
				item_1 = bottomItems.get(i);
				item_2 = bottomItems.get(i - 1);
				slideViewThree(item_2, (float) 0, item_1.getLeft()
						- item_2.getLeft(), (float) 0, item_1.getBottom()
						- item_2.getBottom());
			}

			// 位移动画
			slideViewThree(fromItem, xFrom, toItem.getLeft()
					- fromItem.getLeft(), yFrom,
					toItem.getBottom() - fromItem.getBottom());
		}
	}

	/**
	 * Moves the top entry at toItemPosition into bottomData at index fromItemType, appending when
	 * that index is past the end, and slides the top view to that bottom slot. The forward-slide
	 * loop reads bottomItems at i + 1 up to the old bottom count, so that count must be below 8.
	 */
	private void moveTopItemToBottom(int toItemPosition, int fromItemType,
			float xFrom, float yFrom) {

		int topSize = topData.size();
		int bottomSize = bottomData.size();

		MyGridViewCustom_Item from = topItems.get(toItemPosition);
		MyGridViewCustom_Item to = bottomItems.get(fromItemType);

		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = topData.get(toItemPosition);
		topData.remove(toItemPosition);
		bottomData.add(Math.min(fromItemType, bottomData.size()), tempHash_1);

		// item移动范围
		for (int i = toItemPosition + 1; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = topItems.get(i);
			item_2 = topItems.get(i + 1);
			slideViewOne(item_2, (float) 0, item_1.getLeft() - item_2.getLeft(),
					(float) 0, item_1.getBottom() - item_2.getBottom());
		}

		for (int i = fromItemType; i < bottomSize; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = bottomItems.get(i);
			item_2 = bottomItems.get(i + 1);
			slideViewThree(item_1, (float) 0,
					item_2.getLeft() - item_1.getLeft(), (float) 0,
					item_2.getBottom() - item_1.getBottom());
		}

		// 位移动画
		slideViewTwo(from, xFrom, to.getLeft() - from.getLeft(), yFrom,
				to.getBottom() - from.getBottom());
	}

	/**
	 * Moves the bottom entry at toItemPosition into topData at index fromItemType, appending when
	 * that index is past the end. Bottom views after the source slide back, top views from the
	 * target slide forward, and the dragged view slides from the finger offset to the target slot.
	 * If topData then holds more than 7 entries, its last entry is appended to bottomData.
	 * Example: 7 top and 5 bottom entries, bottom 2 dropped on top 3, gives 8 top and 4 bottom;
	 * the overflow entry then goes to bottom index 4, leaving 7 and 5.
	 */
	private void moveBottomItemToTop(int toItemPosition, int fromItemType,
			float xFrom, float yFrom) {
		int topSize = bottomData.size(); // 下方size
		// Capped at 6 so that the forward-slide loop below reads topItems at most at index 6, the
		// last of the seven top slots.
		int bottomSize = Math.min(6, topData.size()); // 上方size
		MyGridViewCustom_Item from = bottomItems.get(toItemPosition);
		MyGridViewCustom_Item to = topItems.get(fromItemType);
		// qq and ww are read before the lists change. They are the slot of the current last top
		// entry and the slot of the current last bottom entry. The bottom list must be non-empty
		// here, since ww reads index size - 1; qq uses the first slot when the top list is empty.
		MyGridViewCustom_Item qq = topItems.get(Math.max(0, topData.size() - 1));
		MyGridViewCustom_Item ww = bottomItems.get(topSize - 1);
		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = bottomData.get(toItemPosition);
		bottomData.remove(toItemPosition);
		topData.add(Math.min(fromItemType, topData.size()), tempHash_1);
		for (int i = toItemPosition + 1; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = bottomItems.get(i);
			item_2 = bottomItems.get(i + 1);
			slideViewOne(item_2, (float) 0, item_1.getLeft() - item_2.getLeft(),
					(float) 0, item_1.getBottom() - item_2.getBottom());
		}
		for (int i = fromItemType; i < bottomSize; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = topItems.get(i);
			item_2 = topItems.get(i + 1);
			slideViewThree(item_1, (float) 0,
					item_2.getLeft() - item_1.getLeft(), (float) 0,
					item_2.getBottom() - item_1.getBottom());
		}

		slideViewTwo(from, xFrom, to.getLeft() - from.getLeft(), yFrom,
				to.getBottom() - from.getBottom());

		// Overflow check after the insert. qq and ww were taken before the lists changed, so the
		// slide starts at the old last top slot and ends at the bottom slot the appended entry now
		// occupies.
		int qqqq = topData.size();
		if (qqqq > 7) { // 动画 + 数据移动
			HashMap<String, String> tqqqq = topData.get(qqqq - 1);
			topData.remove(qqqq - 1);
			bottomData.add(bottomData.size(), tqqqq);

			slideViewTwo(qq, (float) 0, ww.getLeft() - qq.getLeft(),
					(float) 0, ww.getBottom() - qq.getBottom());

			return;
		}
	}

	/**
	 * Animates the item from the finger offset back to zero over 300 ms, then clears the animation
	 * so the fillAfter offset left by the drag frames no longer applies.
	 */
	private void returnItemToPosition(MotionEvent ev,
			MyGridViewCustom_Item item, float xFrom, float yFrom) {
		TranslateAnimation tAnim = new TranslateAnimation(xFrom, 0, yFrom, 0);
		tAnim.setDuration(300);
		tAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				item.clearAnimation();
			}
		});
		item.startAnimation(tAnim);
	}

	/**
	 * Plays a 300 ms linear slide by absolute pixel offsets from the view's layout position.
	 * Without fillAfter, the view is drawn at its layout place again when the slide ends; the
	 * listener callbacks do nothing.
	 */
	private void slideViewOne(View v, float fromXValue, float toXValue,
			float fromYValue, float toYValue) {
		TranslateAnimation ani = new TranslateAnimation(fromXValue, toXValue,
				fromYValue, toYValue);
		ani.setDuration(300);
		ani.setInterpolator(new LinearInterpolator());
		ani.setAnimationListener(new Animation.AnimationListener() {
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
		v.startAnimation(ani);
	}

	/**
	 * Same slide as slideViewOne; its callers use it for views that move between the top and
	 * bottom areas.
	 */
	private void slideViewTwo(View v, float fromXValue, float toXValue,
			float fromYValue, float toYValue) {
		TranslateAnimation ani = new TranslateAnimation(fromXValue, toXValue,
				fromYValue, toYValue);
		ani.setDuration(300);
		ani.setInterpolator(new LinearInterpolator());
		ani.setAnimationListener(new Animation.AnimationListener() {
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
		v.startAnimation(ani);
	}

	/**
	 * Same slide as slideViewOne; called by the bottom-list reorders and by the forward slides of
	 * the cross-list moves.
	 */
	private void slideViewThree(View v, float fromXValue, float toXValue,
			float fromYValue, float toYValue) {
		TranslateAnimation ani = new TranslateAnimation(fromXValue, toXValue,
				fromYValue, toYValue);
		ani.setDuration(300);
		ani.setInterpolator(new LinearInterpolator());
		ani.setAnimationListener(new Animation.AnimationListener() {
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
		v.startAnimation(ani);
	}

	/**
	 * Swaps two topData entries by index. The indexes are ordered first, so removing the higher
	 * one before the lower keeps the lower index valid, and the two entries are then inserted back
	 * in exchanged places. Example: [A,B,C] with 0 and 2: removing 2 gives [A,B], removing 0 gives
	 * [B], adding C at 0 and A at 2 gives [C,B,A]. Equal indexes return at once.
	 */
	private void swapTopItems(int from, int to) {

		int _from = from;
		int _to = to;
		if (from > to) {
			_from = to;
			_to = from;

		} else {
			if (from == to) {
				return;
			} else {
				_from = from;
				_to = to;
			}
		}

		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		HashMap<String, String> tempHash_2 = new HashMap<String, String>();
		tempHash_1 = topData.get(_from);
		tempHash_2 = topData.get(_to);
		topData.remove(_to);
		topData.remove(_from);
		topData.add(_from, tempHash_2);
		topData.add(_to, tempHash_1);

	}

	/**
	 * Same swap as swapTopItems, on bottomData.
	 */
	private void swapBottomItems(int from, int to) {

		int _from = from;
		int _to = to;
		if (from > to) {
			_from = to;
			_to = from;

		} else {
			if (from == to) {
				return;
			} else {
				_from = from;
				_to = to;
			}
		}

		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		HashMap<String, String> tempHash_2 = new HashMap<String, String>();
		tempHash_1 = bottomData.get(_from);
		tempHash_2 = bottomData.get(_to);
		bottomData.remove(_to);
		bottomData.remove(_from);
		bottomData.add(_from, tempHash_2);
		bottomData.add(_to, tempHash_1);

	}

	/**
	 * Passes the items' KONGBAI-state clicks to kongbaiClickListener; only setKONGBAIListener
	 * installs it on the slots.
	 */
	private MyGridViewCustom_Item.OnClickWhenStateIsKONGBAIListener kongbaiItemListener = new MyGridViewCustom_Item.OnClickWhenStateIsKONGBAIListener() {
		@Override
		public void onClick() {
			if (kongbaiClickListener != null) {
				kongbaiClickListener.onClick();
			}
		}


		// Reports the same onClick to the caller as a plain KONGBAI-state click.
		public void onIntoBianji() {
			if (kongbaiClickListener != null) {
				kongbaiClickListener.onClick();
			}
		}
	};

	/**
	 * When a bottom item reports this click, its entry moves to the end of the top list while the
	 * top list has fewer than 7 entries; when the top list is full, a short message is shown
	 * instead. Clicks on top items do nothing, and errors from the move are printed and swallowed.
	 */
	private MyGridViewCustom_Item.OnItemClickWhenBianJiListener bianjiItemListener = new MyGridViewCustom_Item.OnItemClickWhenBianJiListener() {
		@Override
		public void onClick(View v, int index) { int type = ((MyGridViewCustom_Item) v).getType();
			if (type == 2) {
				// 点击的是下方，需要移动到上方
				try {
					int tSize = topData.size();
					if (tSize < 7) {
						moveBottomToTopList(index);
						return;
					} else {
						Toast.makeText(getContext(), "不能再多了", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private MyGridViewCustom_Item.OnClickAfterDeleteListener deleteAfterClickListener = new MyGridViewCustom_Item.OnClickAfterDeleteListener() {
		@Override
		public void onClick(int index, int type) { int num = type;
			// Nothing moves unless a deleteListener is set and returns true. A top entry then goes
			// to the end of the bottom list, and a bottom entry to the end of the top list, when
			// that list has a free slot.
			if (deleteListener != null) {
				// The listener receives the slot index and the area type, 1 for top or 2 for
				// bottom.
				boolean canDelete = deleteListener.onDelete(index, num);
				if (canDelete) {
					if (type == 1 && bottomData.size() < 8) {
						moveTopToBottomList(index);

					} else if (type == 2 && topData.size() < 7) {
						moveBottomToTopList(index);
					}
				}
			}
		}
	};

	/**
	 * A long click selects the item as draggedItem and gives it a ZHENGCHANG-state click handler
	 * that unhighlights it before reporting the entry's "code". A num past the end of the data
	 * list throws inside the try and is printed instead of reported. The next down in
	 * onInterceptTouchEvent decides whether the selection becomes a drag.
	 */
	private MyGridViewCustom_Item.OnItemLongClickListener longClickListener = new MyGridViewCustom_Item.OnItemLongClickListener() {

		@Override
		public void onClick(View v) {
			final MyGridViewCustom_Item item = (MyGridViewCustom_Item) v; final int type = item.getType();

			OnClickListener clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (normalClickListener != null) {
						item.playClickSound();
						if (type == 1) {
							item.unhighlight();
							try {
								String nickName = topData.get(item.getNum())
										.get("code");
								normalClickListener.onClick(nickName);
							} catch (Exception e) {
								e
										.printStackTrace();
							}
						} else if (type == 2) {
							item.unhighlight();
							try {
								String nickName = bottomData.get(item.getNum())
										.get("code");
								normalClickListener.onClick(nickName);
							} catch (Exception e) {
								e
										.printStackTrace();
							}
						}
					}
				}
			};

			if (type == 1) {
				draggedItem = item;
				draggedItem.setOnClickWhenStateIsZHENGCHANG(clickListener);
			} else if (type == 2) {
				draggedItem = item;
				draggedItem.setOnClickWhenStateIsZHENGCHANG(clickListener);
			}
		}
	};

	/**
	 * Gives each slot its fixed num, equal to its list position and so to its data index, and
	 * wires the long-click, delete and BianJi handlers. Bottom nums restart at 0, so type and num
	 * together identify a slot.
	 */
	private void bindItemListeners() {
		// 设置num, 长按触发
		for (int i = 0, size = topItems.size(); i < size; i++) {
			MyGridViewCustom_Item subItem = topItems.get(i);
			subItem.setNum(i);
			subItem.setOnItemLongClickListener(longClickListener);
			subItem.setOnClickAfterDelete(deleteAfterClickListener);
			subItem.setOnItemClickWhenBianJiListener(bianjiItemListener);
		}
		for (int i = 0, size = bottomItems.size(); i < size; i++) {
			MyGridViewCustom_Item subItem = bottomItems.get(i);
			subItem.setNum(i);
			subItem.setOnItemLongClickListener(longClickListener);
			subItem.setOnClickAfterDelete(deleteAfterClickListener);
			subItem.setOnItemClickWhenBianJiListener(bianjiItemListener);
		}
	}

	/**
	 * Installs a no-op normalClickListener as the default, plus one shared ZHENGCHANG-state click
	 * handler on every slot. The handler plays the click sound and reports the "code" of the entry
	 * at the item's num, taken from the list that matches its type.
	 */
	private void bindNormalClickListeners() {
		normalClickListener = new OnItemClickListener() {
			@Override
			public void onClick(String position) {

			}
		};
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyGridViewCustom_Item item = (MyGridViewCustom_Item) v;
				if (normalClickListener != null) {
					item.playClickSound();
					if (item.getType() == 1) {
						String nickName = topData.get(item.getNum()).get("code");
						normalClickListener.onClick(nickName);
					} else if (item.getType() == 2) {
						String nickName = bottomData.get(item.getNum()).get(
								"code");
						normalClickListener.onClick(nickName);
					}
				}
			}
		};

		for (int i = 0; i < topItems.size(); i++) {
			topItems.get(i).setOnClickWhenStateIsZHENGCHANG(clickListener);
		}
		for (int i = 0; i < bottomItems.size(); i++) {
			bottomItems.get(i).setOnClickWhenStateIsZHENGCHANG(clickListener);
		}
	}

	/**
	 * Moves the top entry at index to the end of bottomData and slides its view to the first free
	 * bottom slot. The target is bottomItems at the current bottom count, so the bottom list must
	 * hold fewer than 8 entries, as the delete handler checks.
	 */
	public void moveTopToBottomList(int index) {

		int topSize = topData.size();
		int bottomSize = bottomData.size();

		MyGridViewCustom_Item from = topItems.get(index);
		MyGridViewCustom_Item to = bottomItems.get(bottomData.size());

		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = topData.get(index);
		topData.remove(index);
		bottomData.add(bottomSize, tempHash_1);

		// item移动范围
		for (int i = index + 1; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = topItems.get(i);
			item_2 = topItems.get(i + 1);
			slideViewOne(item_2, (float) 0, item_1.getLeft() - item_2.getLeft(),
					(float) 0, item_1.getBottom() - item_2.getBottom());
		}

		// 位移动画
		slideViewTwo(from, 0, to.getLeft() - from.getLeft(), 0,
				to.getBottom() - from.getBottom());
	}
	/**
	 * Counterpart of moveTopToBottomList in the other direction: appends the bottom entry at index
	 * to topData and slides its view to the first free top slot. This needs fewer than 7 top
	 * entries, which both callers check first.
	 */
	public void moveBottomToTopList(int index) {
		int topSize = bottomData.size(); // 下方size
		int bottomSize = topData.size(); // 上方size
		MyGridViewCustom_Item from = bottomItems.get(index);
		MyGridViewCustom_Item to = topItems.get(bottomSize);
		HashMap<String, String> tempHash_1 = new HashMap<String, String>();
		tempHash_1 = bottomData.get(index);
		bottomData.remove(index);
		topData.add(bottomSize, tempHash_1);
		Log.i("", "add 001 "+index);
		// item移动范围
		for (int i = index + 1; i < topSize - 1; i++) {
			MyGridViewCustom_Item item_1;
			MyGridViewCustom_Item item_2;
			item_1 = bottomItems.get(i);
			item_2 = bottomItems.get(i + 1);
			slideViewOne(item_2, (float) 0, item_1.getLeft() - item_2.getLeft(),
					(float) 0, item_1.getBottom() - item_2.getBottom());
		}
		Log.i("", "add 002 "+index);
		// 位移动画
		slideViewTwo(from, 0, to.getLeft() - from.getLeft(), 0,
				to.getBottom() - from.getBottom());
		Log.i("", "add 003 "+index);
	}

	/**
	 * Attaches to anim a listener whose callbacks all do nothing.
	 */
	private void attachAnimationListener(final View v, Animation anim) {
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

	/**
	 * Replaces the default no-op listener; null turns off ZHENGCHANG-state click reporting, click
	 * sound included.
	 */
	public void setOnMyItemZHENGCHANGClickListener(OnItemClickListener listener) {
		this.normalClickListener = listener;
	}

	/**
	 * The listener's return value decides whether a delete-click moves the entry to the other
	 * area.
	 */
	public void setOnMyItemDeleteListener(OnItemDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Stores the listener and installs the forwarding kongbaiItemListener on all fifteen slots;
	 * until this call, the slots get no KONGBAI handler from this view.
	 */
	public void setKONGBAIListener(MyGridViewCustom_Item.OnClickWhenStateIsKONGBAIListener listener) {
		kongbaiClickListener = listener;

		// 设置监听
		for (int i = 0; i < topItems.size(); i++) {
			MyGridViewCustom_Item tmpItem = topItems.get(i);
			tmpItem.setOnClickWhenStateIsKONGBAI(kongbaiItemListener);
		}
		for (int i = 0; i < bottomItems.size(); i++) {
			MyGridViewCustom_Item tmpItem = bottomItems.get(i);
			tmpItem.setOnClickWhenStateIsKONGBAI(kongbaiItemListener);
		}
	}

	/**
	 * Keeps the caller's list itself as topData, so later drags and moves reorder that same list.
	 * Every top slot is reset, then each entry fills its slot with "name", "code" and an image
	 * chosen by "img", a 1-based index into imageResIds. A failing entry is printed and skipped,
	 * such as a missing or non-numeric "img", an image number out of range, or an index past the
	 * seven slots. Text set before the failure stays.
	 */
	public void setTItemText(ArrayList<HashMap<String, String>> arrayLists) {
		topData = arrayLists;
		for (int i = 0; i < topItems.size(); i++) {
			DensityUtils.log("", "clean   ... " + i);
			topItems.get(i).reset();
		}
		for (int i = 0; i < arrayLists.size(); i++) {
			try {
				HashMap<String, String> tMap = arrayLists.get(i);
				setTopItemText(i, tMap.get("name"), tMap.get("code"));
				int num = Integer.parseInt(tMap.get("img"));
				setTopItemImage(i, num);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return;
	}

	/**
	 * Bottom counterpart of setTItemText, over the eight bottom slots.
	 */
	public void setBItemText(ArrayList<HashMap<String, String>> arrayList) {
		bottomData = arrayList;
		for (int i = 0; i < bottomItems.size(); i++) {
			// 清空内容
			bottomItems.get(i).reset();
		}

		for (int i = 0; i < arrayList.size(); i++) {
			try {
				HashMap<String, String> tMap = arrayList.get(i);
				setBottomItemText(i, tMap.get("name"), tMap.get("code"));
				int num = Integer.parseInt(tMap.get("img"));
				setBottomItemImage(i, num);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return;
	}

	/**
	 * Ten icons chosen by the 1-based "img" number: 1 gives the first element and 10 the last.
	 */
	int[] imageResIds = { R.drawable.home_ico1, R.drawable.home_ico2,
			R.drawable.home_ico3, R.drawable.home_ico4, R.drawable.home_ico6,
			R.drawable.home_ico5, R.drawable.home_ico7, R.drawable.home_ico8,
			R.drawable.home_ico9, R.drawable.home_ico10 };

	public void setTopItemText(int index, String content1, String content2) {
		MyGridViewCustom_Item item = topItems.get(index);
		item.setContent(content1, content2);
		return;
	}

	/**
	 * imgNum counts from 1; 0 or a number above 10 throws ArrayIndexOutOfBoundsException.
	 */
	public void setTopItemImage(int index, int imgNum) {
		MyGridViewCustom_Item item = topItems.get(index);
		item.setImage(imageResIds[imgNum - 1]);
	}

	public void setBottomItemText(int index, String content1, String content2) {
		MyGridViewCustom_Item item = bottomItems.get(index);
		item.setContent(content1, content2);
		return;
	}

	/**
	 * Same 1-based lookup as setTopItemImage.
	 */
	public void setBottomItemImage(int index, int imgNum) {
		MyGridViewCustom_Item item = bottomItems.get(index);
		item.setImage(imageResIds[imgNum - 1]);
	}

	private void onReset() {

	}

	/**
	 * Clears the drag flag and brings the four line views to the front of their parents' drawing
	 * order again, since a dragged item was raised with bringToFront.
	 */
	private void resetDragState() {
		dragging = false;
		lineV1.bringToFront();
		lineV2.bringToFront();
		lineH1.bringToFront();
		lineH2.bringToFront();
	}

	/**
	 * Finds the first slot whose item state is 2, top slots before bottom, unhighlights only that
	 * one, and clears the selection and drag state. Returns whether such a slot was found; with
	 * none, draggedItem is left as it was.
	 */
	final boolean cancelSelection() {
		int state;
		for (int i = 0; i < topItems.size(); i++) {
			MyGridViewCustom_Item item = topItems.get(i);
			state = item.getItemState();
			if (state == 2) {
				item.unhighlight();
				draggedItem = null;
				dragging = false;
				resetDragState();
				return true;
			} else {
				continue;
			}
		}

		for (int i = 0; i < bottomItems.size(); i++) {
			MyGridViewCustom_Item item = bottomItems.get(i);
			state = item.getItemState();
			if (state == 2) {
				item.unhighlight();
				draggedItem = null;
				dragging = false;
				resetDragState();
				return true;
			} else {
				continue;
			}
		}
		return false;
	}

	

	/**
	 * Returns the top slot whose layout bounds contain the point, or null; bottom slots are not
	 * searched. Bounds are inclusive, so a point on a shared edge matches the earlier slot.
	 */
	private MyGridViewCustom_Item findItemAt(float xvalue, float yvalue) {
		for (int i = 0; i < topItems.size(); i++) {
			MyGridViewCustom_Item tmpItem = topItems.get(i);
			int xTop = tmpItem.getTop();
			int xBot = tmpItem.getBottom();
			int xLeft = tmpItem.getLeft();
			int xRight = tmpItem.getRight();
			if (xvalue >= xLeft && xvalue <= xRight && yvalue >= xTop
					&& yvalue <= xBot) {
				return tmpItem;
			}
		}
		return null;
	}

	/**
	 * Receives the "code" value of the clicked entry.
	 */
	public interface OnItemClickListener {
		void onClick(String string);
	}

	/**
	 * position is the slot index and postType is 1 for top or 2 for bottom; returning true lets
	 * the entry move to the other area when that area has room.
	 */
	public interface OnItemDeleteListener {
		boolean onDelete(int position, int postType);
	}

	/**
	 * Returns the live list, which reflects every reorder made since it was set.
	 */
	public ArrayList<HashMap<String, String>> getTopArrayList() {
		return topData;
	}

	public ArrayList<HashMap<String, String>> getBottomArrayList() {
		return bottomData;
	}

}
