// Stand-in for SwipeMenuListView: a ListView whose rows carry a menu (made by the SwipeMenuCreator) hidden
// past their right edge. Dragging a row sideways slides it open or shut (it settles open past half the menu
// width); one row is open at a time. Tapping a menu button calls OnMenuItemClickListener with the row's
// position and the button's index; unless it returns true the row closes again.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    /** Swiping left opens the menu at the right end of the row (the only direction here). */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    private float mDownX;
    private float mDownY;
    private int mStartScroll;
    private boolean mSwiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setSwipeDirection(int direction) {
        // Only left swipes work here, so any other direction, the library's DIRECTION_RIGHT
        // included, throws; in the library DIRECTION_RIGHT opens the menu from the row's left
        // edge.
        if (direction != DIRECTION_LEFT) {
            throw new UnsupportedOperationException("only DIRECTION_LEFT");
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Follows a sideways drag on a row; true while this gesture is a swipe. */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    // Touching another row shuts the open one and lets the touch go on to the
                    // list, so it may also click or scroll; the library uses up that touch to
                    // close the menu.
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth() > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    mTouchRow.scrollTo((int) Math.max(0, Math.min(mTouchRow.menuWidth(), mStartScroll - dx)), 0);
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                // Only where the row rests decides here, and the row jumps to its end at once; the
                // library also opens on a fling, and slides rows open and shut with an animation.
                boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
                mTouchRow.scrollTo(open ? mTouchRow.menuWidth() : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                return true;
            default:
                return mSwiping;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = mSwiping;
        if (!swipe(ev)) {
            return super.onTouchEvent(ev);
        }
        if (!wasSwiping) {
            // the list had this gesture so far: stop its press, click or scroll
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    private void onMenuClick(MenuRow row, int index) {
        if (mMenuItemClickListener == null || !mMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index)) {
            row.scrollTo(0, 0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu buttons laid out right after it. */
    private class MenuRow extends ViewGroup {
        final View mContent;
        final SwipeMenu mMenu;
        final LinearLayout mButtons;
        int mPosition;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            mContent = content;
            mMenu = new SwipeMenu(getContext());
            if (mMenuCreator != null) {
                // The creator gets no row type here; the library first sets the menu's view type
                // from the adapter, so menus can differ per row type.
                mMenuCreator.create(mMenu);
            }
            mButtons = new LinearLayout(getContext());
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = mMenu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.mTitle);
                button.setTextColor(item.mTitleColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
                button.setGravity(Gravity.CENTER);
                if (item.mBackground != 0) {
                    button.setBackground(ContextCompat.getDrawable(item.mContext, item.mBackground));
                }
                int index = i;
                button.setOnClickListener(v -> onMenuClick(this, index));
                mButtons.addView(button, new LinearLayout.LayoutParams(item.mWidth, LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(mButtons);
        }

        int menuWidth() {
            return mButtons.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = mContent.getLayoutParams();
            int height = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContent.measure(widthMeasureSpec, height);
            int h = mContent.getMeasuredHeight();
            mButtons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(mContent.getMeasuredWidth(), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            mContent.layout(0, 0, w, b - t);
            mButtons.layout(w, 0, w + mButtons.getMeasuredWidth(), b - t);
        }
    }

    /** Passes the list's adapter through, putting each of its views in a MenuRow. */
    private class MenuAdapter implements android.widget.WrapperListAdapter {
        private final ListAdapter mInner;

        MenuAdapter(ListAdapter inner) {
            mInner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mInner.getView(position, row == null ? null : row.mContent, parent);
            if (row == null || row.mContent != content) {
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new MenuRow(content);
            }
            row.mPosition = position;
            row.scrollTo(0, 0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mInner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mInner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mInner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mInner.isEmpty();
        }
    }
}
