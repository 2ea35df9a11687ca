/*
 * Turns a horizontal list of ruler segments into a value picker. The adapter puts itemCount
 * RuleItemView segments between two spacers of about half the list's width, so both ends of the
 * ruler can reach the center. On each scroll the listener finds the segment under the horizontal
 * center, highlights the nearest tick, converts segment and tick into a value and reports it; on a
 * scroll state change it scrolls by the stored distance to snap that tick onto the center.
 * setValue works the other way, scrolling by pixels proportional to a change in value.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RuleRecyclerView extends RecyclerView {
    private static final String TAG = "RuleRecyclerView";

    /**
     * Number of ruler segments; maxValue is spread evenly across them.
     */
    private int itemCount = 10;
    private OnSelectValueListener onSelectValueListener;
    private int maxValue;
    private int value;
    private Adapter adapter;
    private int minValue;

    public RuleRecyclerView(Context context) {
        this(context, null);
    }

    public RuleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the difference from the stored value is scrolled, so the ruler must currently show
     * this.value; with maxValue 20000 over 10 segments of 240 px, a delta of 3000 is 1.5 segments,
     * or 360 px.
     */
    public void setValue(final int value) {
        final int delta = value - this.value;
        this.value = value;
        post(new Runnable() {
            @Override
            public void run() {
                // Scroll by the distance that matches the change in value
                float valuePerChild = (float) maxValue / itemCount;
                // Used only for getTotalWidth, which is the same for every segment.
                RuleItemView ruleItemView = (RuleItemView) getChildAt(1);
                int deltaOffset = (int) (delta / valuePerChild * ruleItemView.getTotalWidth());
                smoothScrollBy(deltaOffset, 0);
            }
        });
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new Adapter();
        setAdapter(adapter);

        addOnScrollListener(new OnScrollListener() {
            private int scrollOffset;
            private RuleItemView ruleItemView;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Snaps once per state change and clears the offset; the snap's own scrolling
                // recomputes it in onScrolled.
                if (scrollOffset != 0 && ruleItemView != null) {
                    smoothScrollBy(scrollOffset, 0);
                    scrollOffset = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setLightPos();
            }

            // Highlights the tick nearest the center and reports the matching value
            private void setLightPos() {
                // Clears the previous segment's highlight first so only one tick is lit across the
                // list.
                if (ruleItemView != null) {
                    ruleItemView.setLightIndex(-1);
                    ruleItemView = null;
                }
                int middlePos = getMeasuredWidth() / 2;
                ruleItemView = (RuleItemView) findChildViewUnder(middlePos, 0);
                if (ruleItemView != null) {
                    int ml = middlePos - ruleItemView.getLeft();
                    // Rounds to the nearest tick: ticks 24 px apart with the center 37 px in gives
                    // 37 / 24 + 0.5 = 2.04, so tick 2; near the right end this can reach
                    // separatorCount, which matches no drawn tick.
                    int lightIndex = (int) (ml * 1f / ruleItemView.getItemWidth() + 0.5f);
                    ruleItemView.setLightIndex(lightIndex);

                    // Pixels to scroll so the chosen tick lands on the center; in that example 48
                    // - 37 = 11.
                    scrollOffset = ruleItemView.getItemWidth() * lightIndex - ml;

                    // Minus 1 for the leading spacer.
                    int longPosition = getChildAdapterPosition(ruleItemView) - 1;
                    float valuePerLongParts = (float) maxValue / itemCount;
                    float valuePerShortParts = valuePerLongParts / ruleItemView.getSeparatorCount();

                    // With maxValue 20000 and 10 segments each segment is worth 2000 and each tick
                    // 200, so tick 2 of the third segment gives 2 * 2000 + 2 * 200 = 4400; this
                    // also becomes the base setValue measures from.
                    value = (int) (longPosition *valuePerLongParts + valuePerShortParts * lightIndex);
                    if (onSelectValueListener != null) {
                        onSelectValueListener.onSelectValue(value);
                    }
                }
            }
        });
    }

    public void setOnSelectValueListener(OnSelectValueListener onSelectValueListener) {
        this.onSelectValueListener = onSelectValueListener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // Two extra positions for the spacers at both ends.
            return RuleRecyclerView.this.itemCount + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == RuleRecyclerView.this.itemCount + 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ViewHolder(new FrameLayout(parent.getContext())) {
                };
            }
            RuleItemView itemView = new RuleItemView(parent.getContext());
            return new ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                // Spacers are 1 px high and just under half the list's width, letting the first
                // and last ticks scroll to the center.
                holder.itemView.setLayoutParams(new LayoutParams(getMeasuredWidth() / 2 - 3, 1));
            }
        }
    }

    public interface OnSelectValueListener {
        void onSelectValue(int value);
    }
}
