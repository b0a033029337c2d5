/*
 * Flattens sections into one RecyclerView list of header row, item rows and optional footer row
 * per section. setupIndices walks the subclass's counts and fills parallel arrays that map each
 * list position to its section, its index in the section and whether it is a header or footer.
 * getItemCount, getItemViewType, onBindViewHolder and the two position checks all read those
 * arrays. The observer registered in the constructor marks them stale on each change notification,
 * so a subclass must call a notify method after changing its data or the old layout keeps being
 * used.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器基类：每个分组依次是一个组头（Header）、该组的条目、以及可选的组尾（Footer）。
 * 子类只按“第几组、组内第几个”提供数量和视图，列表位置与（组，组内位置）的对应表由这里维护。
 * 对应表在数据变化（notifyDataSetChanged 等）后的下一次使用时重建。
 *
 * @param <H>  组头 ViewHolder
 * @param <VH> 条目 ViewHolder
 * @param <F>  组尾 ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 组头、组尾的视图类型取负数，子类的 getSectionItemViewType 可以放心使用 0 及正数
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    /**
     * onCreateViewHolder routes on these exact values.
     */
    protected static final int TYPE_SECTION_FOOTER = -2;
    /**
     * Default type returned when a subclass doesn't override getSectionItemViewType.
     */
    protected static final int TYPE_ITEM = -3;

    //每个列表位置所在的组
    private int[] mSectionForPosition;
    //每个列表位置在组内的序号（组头、组尾为 -1）
    private int[] mPositionWithinSection;
    /**
     * True at header positions; this and the other three arrays are parallel and all sized mCount.
     */
    private boolean[] mIsHeader;
    private boolean[] mIsFooter;
    /**
     * Total row count from the last rebuild.
     */
    private int mCount = 0;
    /**
     * 为 true 时下次使用前重建对应表。初始为 true，因为子类的数据在父类构造之后才赋值。
     */
    private boolean mIndicesDirty = true;

    public SectionedRecyclerViewAdapter() {
        super();
        // Registered on itself so every notify call flips mIndicesDirty; without it the arrays
        // would never be rebuilt after first use.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    @Override
    public int getItemCount() {
        // Rebuilds first, so a change notified since the last call returns the new count.
        ensureIndices();
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        // The header and footer checks run before the subclass is asked, so it only sees item
        // positions.
        if (mIsHeader[position]) {
            return TYPE_SECTION_HEADER;
        } else if (mIsFooter[position]) {
            return TYPE_SECTION_FOOTER;
        } else {
            // Example: sections of 2 and 1 items with no footers lay out as header, item, item,
            // header, item, so position 2 asks for section 0, index 1.
            return getSectionItemViewType(mSectionForPosition[position], mPositionWithinSection[position]);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other value, including the subclass's own item types, creates an item holder.
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        // Read before branching because header, footer and item binding all need the section.
        int section = mSectionForPosition[position];
        if (mIsHeader[position]) {
            // The unchecked casts rely on onCreateViewHolder having built the holder that matches
            // this position's view type.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (mIsFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, mPositionWithinSection[position]);
        }
    }

    /**
     * 该位置是否为组头（GridLayoutManager 用它让组头占满一行）
     */
    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        // The range check lets callers such as the span lookup pass any position and get false
        // instead of an array exception.
        return position >= 0 && position < mCount && mIsHeader[position];
    }

    /**
     * 该位置是否为组尾
     */
    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return position >= 0 && position < mCount && mIsFooter[position];
    }

    /**
     * 组内条目的视图类型，默认所有条目相同；子类返回的值不能是 -1、-2（组头、组尾占用）
     */
    protected int getSectionItemViewType(int section, int position) {
        // If a subclass returned -1 or -2, the row would be created as a header or footer while
        // binding still treats it as an item.
        return TYPE_ITEM;
    }

    /**
     * Called twice per section during a rebuild, once to size the arrays and once to fill them, so
     * the answer must not change between the passes.
     */
    protected abstract boolean hasFooterInSection(int section);

    /**
     * Zero sections gives an empty list with zero-length arrays.
     */
    protected abstract int getSectionCount();

    /**
     * Also read twice per rebuild; a larger count on the second pass writes past the arrays sized
     * in the first, and a smaller one leaves unfilled rows.
     */
    protected abstract int getItemCountForSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    private void ensureIndices() {
        if (mIndicesDirty) {
            // Cleared before the rebuild, so a notification fired during setupIndices marks the
            // arrays stale again for the next read.
            mIndicesDirty = false;
            setupIndices();
        }
    }

    /**
     * 按组依次排列：组头、组内条目、组尾（有的话）
     */
    private void setupIndices() {
        int sectionCount = getSectionCount();
        int count = 0;
        for (int s = 0; s < sectionCount; s++) {
            // Each section adds one header, its items and one footer if present; 3 items with a
            // footer add 5.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        mCount = count;
        mSectionForPosition = new int[count];
        mPositionWithinSection = new int[count];
        mIsHeader = new boolean[count];
        mIsFooter = new boolean[count];

        // index++ hands out consecutive positions, and after the loop index equals count, matching
        // the array sizes.
        int index = 0;
        for (int s = 0; s < sectionCount; s++) {
            setPrecomputedItem(index++, true, false, s, -1);
            int itemCount = getItemCountForSection(s);
            for (int i = 0; i < itemCount; i++) {
                setPrecomputedItem(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                setPrecomputedItem(index++, false, true, s, -1);
            }
        }
    }

    /**
     * Writes one row into all four arrays together, keeping them aligned.
     */
    private void setPrecomputedItem(int index, boolean isHeader, boolean isFooter, int section, int position) {
        mIsHeader[index] = isHeader;
        mIsFooter[index] = isFooter;
        mSectionForPosition[index] = section;
        mPositionWithinSection[index] = position;
    }

    /**
     * 任何数据变化都只做标记，由下一次 getItemCount 等调用重建对应表
     */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // Only flags; the rebuild waits for the next read, so several notifications in a row
            // cost a single rebuild.
            mIndicesDirty = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mIndicesDirty = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserts and removals shift every later position, so the whole map is rebuilt rather
            // than patched.
            mIndicesDirty = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mIndicesDirty = true;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mIndicesDirty = true;
        }
    }
}
