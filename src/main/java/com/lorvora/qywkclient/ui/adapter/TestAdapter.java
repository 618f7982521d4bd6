/*
 * Renders one page of a multiple-choice test in a RecyclerView. Each question row is drawn with
 * one of six layouts, and one or more footer rows at the end show the page counter and the
 * previous and next buttons. getItemViewType picks the layout from the question's type and the
 * length of its six option texts, and onCreateViewHolder inflates the matching layout into a
 * holder. onBindViewHolder fills that holder, restores each checkbox from checkMap and wires taps
 * to the caller's callback interfaces: single-choice layouts report a clicked option key, and
 * multiple-choice layouts report a TreeMap of toggled options. setData must supply the page
 * counters and a checkMap entry for the current page before any question row is bound, because
 * every question bind reads checkMap.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestListEntity;
import com.lorvora.qywkclient.ui.entity.TestOptionKeyValueEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends the untyped RecyclerView.Adapter, so onCreateViewHolder may return any holder class and
 * onBindViewHolder tells them apart with casts and instanceof checks. The viewType returned by
 * getItemViewType and the holder built for it must stay in step, or those casts fail with
 * ClassCastException.
 */
public class TestAdapter extends RecyclerView.Adapter {

    /**
     * View type for every footer row. It sits far above the question types 0 to 5, so the two
     * ranges cannot clash. Footers are also stored in mFootViews under keys that start here
     * (200000, 200001, ...), and onCreateViewHolder only checks that some footer is registered
     * under the requested type.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    /**
     * Question view types, mapped to layouts in onCreateViewHolder. Types 0 and 1 are both single
     * choice and differ only in layout: 0 (item_test_a) is used when at least one option is longer
     * than 10 characters, and 1 (item_test_b) otherwise. Types 2 and 3 make the same split for
     * multiple choice (item_test_c, item_test_d). Types 4 and 5 are the image-capable layouts for
     * single and multiple choice (item_test_e, item_test_f).
     */
    private static final int TYPE_ZERO_ONE = 0;//单选  ———— 字数多
    private static final int TYPE_ZERO_TWO = 1;//单选  ———— 字数少
    private static final int TYPE_ONE_ONE = 2;//多选  ———— 字数多
    private static final int TYPE_ONE_TWO = 3;//多选  ———— 字数少
    private static final int TYPE_TWO_ONE = 4;//单选  ———— 含有图片
    private static final int TYPE_THREE_ONE = 5;//多选  ———— 含有图片
    /**
     * Holds only the grid adapter built most recently. onBindViewHolder overwrites it for every
     * stem or option that carries images, while each NineGridView keeps the adapter passed to its
     * own setAdapter call.
     */
    private NineGridViewClickAdapter adapter;

    /**
     * Questions of the current page in display order; list index i is adapter position i. The list
     * passed to the constructor or to setData is stored as the same reference, so later changes
     * the caller makes to that list show up at the next count or bind.
     */
    private List<EvaluationSystemTestListEntity> mData;
    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Registered footer views, keyed by BASE_ITEM_TYPE_FOOTER plus the order of registration. Only
     * two things are read from it: its size, which adds footer rows to getItemCount, and key
     * presence, which onCreateViewHolder uses to decide that a footer layout is needed.
     */
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /**
     * Total number of pages. It is shown after the slash in the footer and compared with nowPage
     * to choose the label of the next button.
     */
    private int page;
    /**
     * Current page number. It is shown before the slash in the footer, and its string form is the
     * checkMap key for every question row.
     */
    private int nowPage;
    /**
     * Saved answers per page. The key is the page number as a string, and the value is a list with
     * one element per question, where element sortId - 1 holds the checked flags for options A to
     * F. The adapter only reads it and never writes the callbacks' results back, so a rebind shows
     * only what the caller has stored here.
     */
    private Map<String, List<TestOptionKeyValueEntity>> checkMap;

    /**
     * One flag per question, keyed by sortId. initMap fills it with false for every question in
     * mData, and getMap hands out this same instance. Questions that share a sortId collapse into
     * one key.
     */
    private Map<String, Boolean> map = new HashMap<>();

    /**
     * Sets the flag of every current question to false, keyed by sortId. It reads mData, so it has
     * to run after the list is set. Entries for sortIds that are no longer in mData are left in
     * place.
     */
    private void initMap() {
        for (int i = 0; i < mData.size(); i++) {
            map.put(mData.get(i).getSortId(), false);
        }
    }

    /**
     * Detaches the checked-change listener of each box passed in. The multiple-choice binds call
     * it before restoring checked states, because a recycled holder still carries the listeners of
     * the row it showed before. Without this, each setChecked would fire those old listeners with
     * the earlier row's position, question and map.
     */
    private void clearCheckedListeners(CheckBox... boxes) {
        for (CheckBox cb : boxes) {
            cb.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Caller-supplied callbacks: one per row layout, plus one for each of the two footer buttons.
     * Any of them may stay null, and every call site checks for null first, so an unset callback
     * drops that event while the checkbox still changes on screen.
     */
    private OnCheckBoxClickListener onCheckBoxClickListener;
    private OnCheckBox2ClickListener onCheckBox2ClickListener;
    private OnCheckBox3ClickListener onCheckBox3ClickListener;
    private OnCheckBox4ClickListener onCheckBox4ClickListener;
    private OnCheckBox5ClickListener onCheckBox5ClickListener;
    private OnCheckBox6ClickListener onCheckBox6ClickListener;
    private OnBtnNextClickListener onBtnNextClickListener;
    private OnBtnPreviousClickListener onBtnPreviousClickListener;

    /**
     * Receives option taps from the single-choice layout with long options (type 0). Setting it
     * after rows are bound still takes effect, because the tap handlers read the field when they
     * run, not when they are created.
     */
    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.onCheckBoxClickListener = onCheckBoxClickListener;
    }

    /**
     * Receives option taps from the single-choice layout with short options (type 1), a separate
     * callback from the long-option layout's.
     */
    public void setOnCheckBox2ClickListener(OnCheckBox2ClickListener onCheckBox2ClickListener) {
        this.onCheckBox2ClickListener = onCheckBox2ClickListener;
    }

    /**
     * Receives checked changes from the multiple-choice layout with long options (type 2),
     * together with the option key and the row's map of changes.
     */
    public void setOnCheckBox3ClickListener(OnCheckBox3ClickListener onCheckBox3ClickListener) {
        this.onCheckBox3ClickListener = onCheckBox3ClickListener;
    }

    /**
     * Receives checked changes from the multiple-choice layout with short options (type 3). Its
     * calls carry the map of changes but no option key.
     */
    public void setOnCheckBox4ClickListener(OnCheckBox4ClickListener onCheckBox4ClickListener) {
        this.onCheckBox4ClickListener = onCheckBox4ClickListener;
    }

    /**
     * Receives option taps from the image-capable single-choice layout (type 4).
     */
    public void setOnCheckBox5ClickListener(OnCheckBox5ClickListener onCheckBox5ClickListener) {
        this.onCheckBox5ClickListener = onCheckBox5ClickListener;
    }

    /**
     * Receives checked changes from the image-capable multiple-choice layout (type 5). Like type
     * 3, its calls carry only the map of changes.
     */
    public void setOnCheckBox6ClickListener(OnCheckBox6ClickListener onCheckBox6ClickListener) {
        this.onCheckBox6ClickListener = onCheckBox6ClickListener;
    }

    /**
     * Receives taps on the footer's next button. The button reads submit on the last page and next
     * page otherwise, but both labels lead to this same callback.
     */
    public void setOnBtnNextClickListener(OnBtnNextClickListener onBtnNextClickListener) {
        this.onBtnNextClickListener = onBtnNextClickListener;
    }

    /**
     * Receives taps on the footer's previous button, with the same arguments as the next button.
     */
    public void setOnBtnPreviousClickListener(OnBtnPreviousClickListener onBtnPreviousClickListener) {
        this.onBtnPreviousClickListener = onBtnPreviousClickListener;
    }

    /**
     * Returns the adapter's own map rather than a copy, so the caller and the adapter work on the
     * same entries.
     */
    public Map<String, Boolean> getMap() {
        return map;
    }

    /**
     * Creates an adapter with an empty question list. The delegated constructor first stores null,
     * and the assignment that follows replaces it. This lets getItemCount run before setData
     * without a NullPointerException; until then it reports only the footers.
     */
    public TestAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }

    /**
     * Stores the list as given and builds the inflater from the context once, for all rows. A null
     * list must be replaced through setData before the RecyclerView asks for the item count,
     * because getRealItemCount calls size() on it.
     */
    public TestAdapter(List<EvaluationSystemTestListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the page's questions, both page counters and the saved answers in one step, then
     * rebinds every row through notifyDataSetChanged. checkMap must hold the key
     * String.valueOf(nowPage), and that entry needs at least as many elements as the largest
     * sortId on the page. Otherwise question binds throw a NullPointerException or an
     * IndexOutOfBoundsException.
     */
    public void setData(List<EvaluationSystemTestListEntity> mData, int page, int nowPage, Map<String, List<TestOptionKeyValueEntity>> checkMap) {
        this.mData = mData;
        this.page = page;
        this.nowPage = nowPage;
        this.checkMap = checkMap;
        notifyDataSetChanged();
    }

    /**
     * 添加 Footer View
     */
    public void addFootView(View view) {
        // Registers a footer under the next free key: the first call uses 200000 and the second
        // 200001. No change is signalled here, so the extra row appears only after a later notify
        // call, such as the one in setData.
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    /**
     * 获得Footer View的数量
     */
    public int getFootersCount() {
        // Number of footer rows appended after the questions.
        return mFootViews.size();
    }

    /**
     * 判断是FooterView还是数据内容，暂时只支持尾视图，不支持头视图
     */
    private boolean isFooterViewPos(int position) {
        // Positions at or past the question count belong to footers. With 5 questions and 1
        // footer, positions 0 to 4 are questions and position 5 is the footer.
        return position >= getRealItemCount();
    }

    /**
     * 获取真实长度
     */
    private int getRealItemCount() {
        // Question count for the page, taken straight from mData.
        return mData.size();
    }

    @Override
    public int getItemCount() {
        // Questions come first, then footers; 5 questions and 1 footer give 6 rows.
        return getFootersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every footer position maps to BASE_ITEM_TYPE_FOOTER. For a question, getType() 0 means
        // single choice and 1 means multiple choice; options are checked from A to F, and the
        // first one longer than 10 characters selects the long-text layout. Example: type 0 with A
        // at 4 characters and C at 12 gives TYPE_ZERO_ONE, and all six at 10 or fewer gives
        // TYPE_ZERO_TWO. getType() 2 gives TYPE_TWO_ONE, and any other value gives TYPE_THREE_ONE.
        // For types 0 and 1, each option getter reached must return non-null, because length() is
        // called on it.
        return isFooterViewPos(position) ?
                BASE_ITEM_TYPE_FOOTER :
                (mData.get(position).getType() == 0 ?
                        (mData.get(position).getA().length() > 10 ? TYPE_ZERO_ONE :
                                (mData.get(position).getB().length() > 10 ? TYPE_ZERO_ONE :
                                        (mData.get(position).getC().length() > 10 ? TYPE_ZERO_ONE :
                                                (mData.get(position).getD().length() > 10 ? TYPE_ZERO_ONE :
                                                        (mData.get(position).getE().length() > 10 ? TYPE_ZERO_ONE :
                                                                (mData.get(position).getF().length() > 10 ? TYPE_ZERO_ONE : TYPE_ZERO_TWO)))))) : (1 == mData.get(position).getType() ?
                                (mData.get(position).getA().length() > 10 ? TYPE_ONE_ONE :
                                        (mData.get(position).getB().length() > 10 ? TYPE_ONE_ONE :
                                                (mData.get(position).getC().length() > 10 ? TYPE_ONE_ONE :
                                                        (mData.get(position).getD().length() > 10 ? TYPE_ONE_ONE :
                                                                (mData.get(position).getE().length() > 10 ? TYPE_ONE_ONE :
                                                                        (mData.get(position).getF().length() > 10 ? TYPE_ONE_ONE : TYPE_ONE_TWO))))))
                                : (2 == mData.get(position).getType() ? TYPE_TWO_ONE : TYPE_THREE_ONE)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a holder for the requested type. Layouts are inflated with a null root, so the
        // inflater does not apply the layout_ attributes set on each layout's root element.
        RecyclerView.ViewHolder holder;
        // A footer type is recognised only when a view is registered under that exact key.
        // getItemViewType always asks for 200000, which exists once addFootView has been called,
        // and footer positions exist only after that call. The registered View itself is not
        // attached: each footer holder gets a freshly inflated item_test_footview layout.
        if (mFootViews.get(viewType) != null) {
            View view = layoutInflater.inflate(R.layout.item_test_footview, null);
            holder = new TestFootViewHolder(view);
        } else if (viewType == TYPE_ZERO_ONE) {
            View view = layoutInflater.inflate(R.layout.item_test_a, null);
            holder = new TestAViewHolder(view);
        } else if (viewType == TYPE_ZERO_TWO) {
            View view = layoutInflater.inflate(R.layout.item_test_b, null);
            holder = new TestBViewHolder(view);
        } else if (viewType == TYPE_ONE_ONE) {
            View view = layoutInflater.inflate(R.layout.item_test_c, null);
            holder = new TestCViewHolder(view);
        } else if (viewType == TYPE_ONE_TWO) {
            View view = layoutInflater.inflate(R.layout.item_test_d, null);
            holder = new TestDViewHolder(view);
        } else if (viewType == TYPE_TWO_ONE) {
            View view = layoutInflater.inflate(R.layout.item_test_e, null);
            holder = new TestEViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_test_f, null);
            holder = new TestFViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no questions nothing is bound, not even footers, so a footer holder keeps whatever
        // its layout or an earlier bind left on it.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // Footer rows are handled first and return early, so the question code below only sees
        // positions inside mData.
        if (isFooterViewPos(position)) {
            final TestFootViewHolder footViewHolder = (TestFootViewHolder) holder;
            // Shows the current page over the total; nowPage 2 and page 5 give 2/5.
            footViewHolder.tvPage.setText(String.valueOf(nowPage) + "/" + String.valueOf(page));
            // On the last page the two counters are equal, and the next button is labelled submit
            // instead of next page. Both labels still go to onBtnNextClickListener.
            if (page == nowPage) {
                footViewHolder.btnNext.setText("提交");
            } else {
                footViewHolder.btnNext.setText("下一页");
            }
            // Both buttons pass the footer's own position and the question list. The handlers read
            // mData when the tap happens, so they pass the list set by the latest setData.
            footViewHolder.btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnNextClickListener != null) {
                        onBtnNextClickListener.OnBtnNextClickListener(v, position, mData);
                    }
                }
            });
            footViewHolder.btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnPreviousClickListener != null) {
                        onBtnPreviousClickListener.OnBtnPreviousClickListener(v, position, mData);
                    }
                }
            });
            return;
        }


        // Single-choice layout for long options. All six options are handled the same way: a
        // non-empty text shows its row, restores its box from checkMap and installs a tap handler.
        // An empty or null text, as TextUtils.isEmpty reports it, hides the row.
        if (holder instanceof TestAViewHolder) {
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---无图片单选题(一行一条数据)");
            final TestAViewHolder aViewHolder = (TestAViewHolder) holder;
            // The stem is shown as plain text; this layout neither parses images nor marks the
            // question type.
            aViewHolder.tvTest.setText(evaluation.getName());
            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                aViewHolder.llA.setVisibility(View.VISIBLE);
                aViewHolder.tvA.setText(evaluation.getA());
                // Saved state for this option: take the page's entry in checkMap, then element
                // sortId - 1 of that list. Example: nowPage 2 and sortId "3" read element 2 of
                // checkMap.get("2"). A non-numeric sortId throws NumberFormatException. Restoring
                // with setChecked fires no callback, because this layout listens for taps, not for
                // checked changes.
                aViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                // A tap handler rather than a checked-change listener, so only user taps report an
                // answer. A CheckBox toggles itself before onClick runs, so tapping an already
                // checked box first turns it off, and the handler turns it back on. An answer
                // therefore cannot be cleared by tapping it again.
                aViewHolder.cbA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the six boxes act like a radio group: the tapped box is forced on
                        // and the other five off, including boxes in hidden rows. Holders of this
                        // layout never get checked-change listeners, so forcing the other boxes
                        // off triggers no callback.
                        aViewHolder.cbA.setChecked(true);
                        aViewHolder.cbB.setChecked(false);
                        aViewHolder.cbC.setChecked(false);
                        aViewHolder.cbD.setChecked(false);
                        aViewHolder.cbE.setChecked(false);
                        aViewHolder.cbF.setChecked(false);
                        // Reports the option key along with the position and question captured at
                        // bind time. The choice is not written into checkMap here.
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "A");
                        }
                    }
                });
            } else {
                // The box in a hidden row keeps its earlier checked state until a visible option's
                // tap handler forces it off.
                aViewHolder.llA.setVisibility(View.GONE);
            }

            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                aViewHolder.llB.setVisibility(View.VISIBLE);
                aViewHolder.tvB.setText(evaluation.getB());
                // Each option reads its own flag, isB here, from the same checkMap element as the
                // question's other options.
                aViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                aViewHolder.cbB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aViewHolder.cbA.setChecked(false);
                        aViewHolder.cbB.setChecked(true);
                        aViewHolder.cbC.setChecked(false);
                        aViewHolder.cbD.setChecked(false);
                        aViewHolder.cbE.setChecked(false);
                        aViewHolder.cbF.setChecked(false);
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "B");
                        }
                    }
                });
            } else {
                aViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                aViewHolder.llC.setVisibility(View.VISIBLE);
                aViewHolder.tvC.setText(evaluation.getC());
                aViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                aViewHolder.cbC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aViewHolder.cbA.setChecked(false);
                        aViewHolder.cbB.setChecked(false);
                        aViewHolder.cbC.setChecked(true);
                        aViewHolder.cbD.setChecked(false);
                        aViewHolder.cbE.setChecked(false);
                        aViewHolder.cbF.setChecked(false);
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "C");
                        }
                    }
                });
            } else {
                aViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                aViewHolder.llD.setVisibility(View.VISIBLE);
                aViewHolder.tvD.setText(evaluation.getD());
                aViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                aViewHolder.cbD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aViewHolder.cbA.setChecked(false);
                        aViewHolder.cbB.setChecked(false);
                        aViewHolder.cbC.setChecked(false);
                        aViewHolder.cbD.setChecked(true);
                        aViewHolder.cbE.setChecked(false);
                        aViewHolder.cbF.setChecked(false);
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "D");
                        }
                    }
                });
            } else {
                aViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                aViewHolder.llE.setVisibility(View.VISIBLE);
                aViewHolder.tvE.setText(evaluation.getE());
                aViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                aViewHolder.cbE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aViewHolder.cbA.setChecked(false);
                        aViewHolder.cbB.setChecked(false);
                        aViewHolder.cbC.setChecked(false);
                        aViewHolder.cbD.setChecked(false);
                        aViewHolder.cbE.setChecked(true);
                        aViewHolder.cbF.setChecked(false);
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "E");
                        }
                    }
                });
            } else {
                aViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                aViewHolder.llF.setVisibility(View.VISIBLE);
                aViewHolder.tvF.setText(evaluation.getF());
                aViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                aViewHolder.cbF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aViewHolder.cbA.setChecked(false);
                        aViewHolder.cbB.setChecked(false);
                        aViewHolder.cbC.setChecked(false);
                        aViewHolder.cbD.setChecked(false);
                        aViewHolder.cbE.setChecked(false);
                        aViewHolder.cbF.setChecked(true);
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClickListener(v, position, evaluation, "F");
                        }
                    }
                });
            } else {
                aViewHolder.llF.setVisibility(View.GONE);
            }
        } else if (holder instanceof TestBViewHolder) {
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---无图片单选题(一行两条数据)");
            final TestBViewHolder bViewHolder = (TestBViewHolder) holder;
            bViewHolder.tvTest.setText(evaluation.getName());
            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                bViewHolder.llA.setVisibility(View.VISIBLE);
                bViewHolder.tvA.setText(evaluation.getA());
                // Same page and sortId lookup as in the long-option layout. Both layouts read the
                // same checkMap entries, so a question keeps its saved answer whichever of the two
                // layouts draws it.
                bViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                bViewHolder.cbA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(true);
                        bViewHolder.cbB.setChecked(false);
                        bViewHolder.cbC.setChecked(false);
                        bViewHolder.cbD.setChecked(false);
                        bViewHolder.cbE.setChecked(false);
                        bViewHolder.cbF.setChecked(false);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "A");
                        }
                    }
                });
            } else {
                bViewHolder.llA.setVisibility(View.GONE);
            }

            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                bViewHolder.llB.setVisibility(View.VISIBLE);
                bViewHolder.tvB.setText(evaluation.getB());
                bViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                bViewHolder.cbB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(false);
                        bViewHolder.cbB.setChecked(true);
                        bViewHolder.cbC.setChecked(false);
                        bViewHolder.cbD.setChecked(false);
                        bViewHolder.cbE.setChecked(false);
                        bViewHolder.cbF.setChecked(false);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "B");
                        }
                    }
                });
            } else {
                bViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                bViewHolder.llC.setVisibility(View.VISIBLE);
                bViewHolder.tvC.setText(evaluation.getC());
                bViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                bViewHolder.cbC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(false);
                        bViewHolder.cbB.setChecked(false);
                        bViewHolder.cbC.setChecked(true);
                        bViewHolder.cbD.setChecked(false);
                        bViewHolder.cbE.setChecked(false);
                        bViewHolder.cbF.setChecked(false);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "C");
                        }
                    }
                });
            } else {
                bViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                bViewHolder.llD.setVisibility(View.VISIBLE);
                bViewHolder.tvD.setText(evaluation.getD());
                bViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                bViewHolder.cbD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(false);
                        bViewHolder.cbB.setChecked(false);
                        bViewHolder.cbC.setChecked(false);
                        bViewHolder.cbD.setChecked(true);
                        bViewHolder.cbE.setChecked(false);
                        bViewHolder.cbF.setChecked(false);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "D");
                        }
                    }
                });
            } else {
                bViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                bViewHolder.llE.setVisibility(View.VISIBLE);
                bViewHolder.tvE.setText(evaluation.getE());
                bViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                bViewHolder.cbE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(false);
                        bViewHolder.cbB.setChecked(false);
                        bViewHolder.cbC.setChecked(false);
                        bViewHolder.cbD.setChecked(false);
                        bViewHolder.cbE.setChecked(true);
                        bViewHolder.cbF.setChecked(false);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "E");
                        }
                    }
                });
            } else {
                bViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                bViewHolder.llF.setVisibility(View.VISIBLE);
                bViewHolder.tvF.setText(evaluation.getF());
                bViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                bViewHolder.cbF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bViewHolder.cbA.setChecked(false);
                        bViewHolder.cbB.setChecked(false);
                        bViewHolder.cbC.setChecked(false);
                        bViewHolder.cbD.setChecked(false);
                        bViewHolder.cbE.setChecked(false);
                        bViewHolder.cbF.setChecked(true);
                        if (onCheckBox2ClickListener != null) {
                            onCheckBox2ClickListener.onCheckBox2ClickListener(v, position, evaluation, "F");
                        }
                    }
                });
            } else {
                bViewHolder.llF.setVisibility(View.GONE);
            }
        } else if (holder instanceof TestCViewHolder) {
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---无图片多选题(一行一条数据)");
            final TestCViewHolder cViewHolder = (TestCViewHolder) holder;
            // Appends an orange multiple-choice marker to the stem. Html.fromHtml parses the whole
            // string, so any markup or entities inside the stem text are interpreted as HTML too.
            cViewHolder.tvTest.setText(Html.fromHtml(evaluation.getName() + "<font color='#FF6100'>" + "(多选题)" + "</font>"));
            // A new map for each bind, shared by this row's six listeners. It records only changes
            // made since this bind, not the restored state. If A is restored as checked and the
            // user then checks C, the callback receives {C=true} only. TreeMap keeps the keys in
            // order from A to F.
            final TreeMap<String, Boolean> cMap = new TreeMap<>();
            // Must come before the restoring setChecked calls below. Otherwise, restoring a
            // recycled holder would report changes for the row it showed earlier.
            clearCheckedListeners(cViewHolder.cbA, cViewHolder.cbB, cViewHolder.cbC, cViewHolder.cbD, cViewHolder.cbE, cViewHolder.cbF);
            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                cViewHolder.llA.setVisibility(View.VISIBLE);
                cViewHolder.tvA.setText(evaluation.getA());
                // Restored while no listener is attached, so restoring reaches neither the
                // callback nor cMap; the listener is installed only afterwards.
                cViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                cViewHolder.cbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Records the latest state of A and overwrites any earlier entry. Checking
                        // and then unchecking A leaves {A=false}; the key is not removed.
                        cMap.put("A", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            // Passes the changed key together with the map. The map is the same
                            // live object on every call from this row, not a snapshot.
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "A", cMap);
                        }
                    }
                });
            } else {
                // A hidden option's box has no listener, because all six listeners were cleared at
                // the start of this bind.
                cViewHolder.llA.setVisibility(View.GONE);
            }

            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                cViewHolder.llB.setVisibility(View.VISIBLE);
                cViewHolder.tvB.setText(evaluation.getB());
                cViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                cViewHolder.cbB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cMap.put("B", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "B", cMap);
                        }
                    }
                });
            } else {
                cViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                cViewHolder.llC.setVisibility(View.VISIBLE);
                cViewHolder.tvC.setText(evaluation.getC());
                cViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                cViewHolder.cbC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cMap.put("C", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "C", cMap);
                        }
                    }
                });
            } else {
                cViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                cViewHolder.llD.setVisibility(View.VISIBLE);
                cViewHolder.tvD.setText(evaluation.getD());
                cViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                cViewHolder.cbD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cMap.put("D", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "D", cMap);
                        }
                    }
                });
            } else {
                cViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                cViewHolder.llE.setVisibility(View.VISIBLE);
                cViewHolder.tvE.setText(evaluation.getE());
                cViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                cViewHolder.cbE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cMap.put("E", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "E", cMap);
                        }
                    }
                });
            } else {
                cViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                cViewHolder.llF.setVisibility(View.VISIBLE);
                cViewHolder.tvF.setText(evaluation.getF());
                cViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                cViewHolder.cbF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cMap.put("F", isChecked);
                        if (onCheckBox3ClickListener != null) {
                            onCheckBox3ClickListener.onCheckBox3ClickListener(buttonView, position, evaluation, "F", cMap);
                        }
                    }
                });
            } else {
                cViewHolder.llF.setVisibility(View.GONE);
            }
        } else if (holder instanceof TestDViewHolder) {
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---无图片多选题(一行两条数据)");
            final TestDViewHolder dViewHolder = (TestDViewHolder) holder;
            final TreeMap<String, Boolean> dMap = new TreeMap<>();
            // As in the long-option layout, listeners are cleared before the saved states are
            // restored below.
            clearCheckedListeners(dViewHolder.cbA, dViewHolder.cbB, dViewHolder.cbC, dViewHolder.cbD, dViewHolder.cbE, dViewHolder.cbF);
            // The stem gets the same orange multiple-choice marker, parsed as HTML together with
            // the stem text.
            dViewHolder.tvTest.setText(Html.fromHtml(evaluation.getName() + "<font color='#FF6100'>" + "(多选题)" + "</font>"));
            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                dViewHolder.llA.setVisibility(View.VISIBLE);
                dViewHolder.tvA.setText(evaluation.getA());
                // Restored while the box has no listener, so the restored state is not reported
                // and does not enter dMap.
                dViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                dViewHolder.cbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("A", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            // The view passed in is the box that changed; no option key is passed.
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llA.setVisibility(View.GONE);
            }

            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                dViewHolder.llB.setVisibility(View.VISIBLE);
                dViewHolder.tvB.setText(evaluation.getB());
                dViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                dViewHolder.cbB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("B", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                dViewHolder.llC.setVisibility(View.VISIBLE);
                dViewHolder.tvC.setText(evaluation.getC());
                dViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                dViewHolder.cbC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("C", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                dViewHolder.llD.setVisibility(View.VISIBLE);
                dViewHolder.tvD.setText(evaluation.getD());
                dViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                dViewHolder.cbD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("D", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                dViewHolder.llE.setVisibility(View.VISIBLE);
                dViewHolder.tvE.setText(evaluation.getE());
                dViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                dViewHolder.cbE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("E", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                dViewHolder.llF.setVisibility(View.VISIBLE);
                dViewHolder.tvF.setText(evaluation.getF());
                dViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                dViewHolder.cbF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dMap.put("F", isChecked);
                        if (onCheckBox4ClickListener != null) {
                            onCheckBox4ClickListener.onCheckBox4ClickListener(buttonView, position, evaluation, dMap);
                        }
                    }
                });
            } else {
                dViewHolder.llF.setVisibility(View.GONE);
            }
        } else if (holder instanceof TestEViewHolder) {
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---含有图片单选题");
            final TestEViewHolder eViewHolder = (TestEViewHolder) holder;
            //题干
            String stem = evaluation.getName();
            // The stem is split on '#', and only the first MenuNum pieces are examined. A piece
            // containing '$' is an image path with its first character dropped; any other piece is
            // appended to the displayed text. Example with MenuNum 2: "Look#$p/1.png" splits into
            // "Look" and "$p/1.png", giving the text "Look" and the image path "p/1.png".
            // The limit -1 keeps trailing empty pieces, so a '#' at the very end adds an empty
            // piece that is not read.
            // MenuNum 0 hides the grid.
            int MenuNum = StringUtil.appearNumber(stem, "#");//图片的张数
            // With no '#', the whole stem is shown as the question text.
            if (MenuNum == 0) {
                // The grid has to be hidden explicitly, because a recycled holder may still show
                // the images of an earlier question.
                eViewHolder.nineImage.setVisibility(View.GONE);
                eViewHolder.tvTest.setText(stem);
            } else {
                eViewHolder.nineImage.setVisibility(View.VISIBLE);
                // The split result in the loop below replaces this array, so its starting length
                // does not limit how many pieces are kept.
                String[] str = new String[MenuNum];
                String content = "";
                List<String> imgData = new ArrayList<>();
                for (int i = 0; i < MenuNum; i++) {
                    str = stem.split("#", -1);
                }
                for (int i = 0; i < MenuNum; i++) {
                    // The split must give at least MenuNum pieces; otherwise str[i] throws
                    // ArrayIndexOutOfBoundsException.
                    if ((str[i].indexOf("$")) != -1) {
                        // substring(1) drops the first character whether or not it is the '$':
                        // "$p.png" gives "p.png", while "a$p.png" gives "$p.png".
                        imgData.add(str[i].substring(1));
                    } else {
                        // Text pieces are joined with no separator: "Look " and "here" show as
                        // "Look here", but "Look" and "here" show as "Lookhere".
                        content += str[i];
                    }
                }
                // Set even when every examined piece was an image; in that case the text view
                // shows an empty string.
                eViewHolder.tvTest.setText(content);

                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                LogUtils.i("12------" + imgData);
                for (String imgChildPath : imgData) {
                    ImageInfo mImageInfo = new ImageInfo();
                    // Both URLs start from the image domain returned by
                    // AppPreferenceImplUtil.getImagedomain(), which is joined to the path without
                    // adding a slash. The thumbnail URL is the full-size URL plus a fixed suffix.
                    // Example: the path p/1.png gives the domain followed by p/1.png for the large
                    // image, and the same string plus the suffix for the thumbnail.
                    mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                    mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                    imageInfo.add(mImageInfo);
                }
                // A new grid adapter for each bind, so the grid shows this row's images and none
                // from a recycled row. If every examined piece was text, the grid is still
                // visible, with an empty list.
                adapter = new NineGridViewClickAdapter(context, imageInfo);
                eViewHolder.nineImage.setAdapter(adapter);
            }

            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                // Options use the same parsing as the stem. With no marker, the whole text goes to
                // tvA and the option's grid is hidden; otherwise text pieces go to tvA and image
                // pieces to nineImageA.
                eViewHolder.llA.setVisibility(View.VISIBLE);

                int MenuNumA = StringUtil.appearNumber(evaluation.getA(), "#");//图片的张数
                if (MenuNumA == 0) {
                    eViewHolder.nineImageA.setVisibility(View.GONE);
                    eViewHolder.tvA.setText(evaluation.getA());//无图片
                } else {
                    eViewHolder.nineImageA.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumA];
                    String content = "";
                    List<String> imgDataA = new ArrayList<>();
                    for (int i = 0; i < MenuNumA; i++) {
                        str = evaluation.getA().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumA; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataA.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvA.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataA) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageA.setAdapter(adapter);
                }
                // Restored after the grid is filled. As in the other single-choice layouts,
                // setChecked here fires no callback, because only taps are listened to.
                eViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                eViewHolder.cbA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Radio-style: A is forced on and the other five boxes off, including
                        // boxes in hidden rows.
                        eViewHolder.cbA.setChecked(true);
                        eViewHolder.cbB.setChecked(false);
                        eViewHolder.cbC.setChecked(false);
                        eViewHolder.cbD.setChecked(false);
                        eViewHolder.cbE.setChecked(false);
                        eViewHolder.cbF.setChecked(false);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "A");
                        }
                    }
                });
            } else {
                // Hides the grid as well as the row, so a recycled holder does not keep showing
                // the images of an earlier question's option A.
                eViewHolder.nineImageA.setVisibility(View.GONE);
                eViewHolder.llA.setVisibility(View.GONE);
            }


            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                eViewHolder.llB.setVisibility(View.VISIBLE);
                // Example for option B with MenuNumB 1: "Red#$c/r.png" splits into "Red" and
                // "$c/r.png". Only piece 0 is examined, so tvB shows "Red", and the grid is shown
                // with an empty list.
                int MenuNumB = StringUtil.appearNumber(evaluation.getB(), "#");//图片的张数
                if (MenuNumB == 0) {
                    eViewHolder.nineImageB.setVisibility(View.GONE);
                    eViewHolder.tvB.setText(evaluation.getB());//无图片
                } else {
                    eViewHolder.nineImageB.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumB];
                    String content = "";
                    List<String> imgDataB = new ArrayList<>();
                    for (int i = 0; i < MenuNumB; i++) {
                        str = evaluation.getB().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumB; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataB.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvB.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataB) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageB.setAdapter(adapter);
                }
                eViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                eViewHolder.cbB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eViewHolder.cbA.setChecked(false);
                        eViewHolder.cbB.setChecked(true);
                        eViewHolder.cbC.setChecked(false);
                        eViewHolder.cbD.setChecked(false);
                        eViewHolder.cbE.setChecked(false);
                        eViewHolder.cbF.setChecked(false);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "B");
                        }
                    }
                });
            } else {
                eViewHolder.nineImageB.setVisibility(View.GONE);
                eViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                eViewHolder.llC.setVisibility(View.VISIBLE);
                // Example for option C with MenuNumC 2: "$a.png#$b.png#" splits into "$a.png",
                // "$b.png" and a trailing empty piece. Pieces 0 and 1 give the images a.png and
                // b.png, the empty piece is not read, and tvC shows an empty string.
                int MenuNumC = StringUtil.appearNumber(evaluation.getC(), "#");//图片的张数
                if (MenuNumC == 0) {
                    eViewHolder.nineImageC.setVisibility(View.GONE);
                    eViewHolder.tvC.setText(evaluation.getC());//无图片
                } else {
                    eViewHolder.nineImageC.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumC];
                    String content = "";
                    List<String> imgDataC = new ArrayList<>();
                    for (int i = 0; i < MenuNumC; i++) {
                        str = evaluation.getC().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumC; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataC.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvC.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataC) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageC.setAdapter(adapter);
                }
                eViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                eViewHolder.cbC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eViewHolder.cbA.setChecked(false);
                        eViewHolder.cbB.setChecked(false);
                        eViewHolder.cbC.setChecked(true);
                        eViewHolder.cbD.setChecked(false);
                        eViewHolder.cbE.setChecked(false);
                        eViewHolder.cbF.setChecked(false);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "C");
                        }
                    }
                });
            } else {
                eViewHolder.nineImageC.setVisibility(View.GONE);
                eViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                eViewHolder.llD.setVisibility(View.VISIBLE);
                int MenuNumD = StringUtil.appearNumber(evaluation.getD(), "#");//图片的张数
                if (MenuNumD == 0) {
                    eViewHolder.nineImageD.setVisibility(View.GONE);
                    eViewHolder.tvD.setText(evaluation.getD());//无图片
                } else {
                    eViewHolder.nineImageD.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumD];
                    String content = "";
                    List<String> imgDataD = new ArrayList<>();
                    for (int i = 0; i < MenuNumD; i++) {
                        str = evaluation.getD().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumD; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataD.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvD.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataD) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageD.setAdapter(adapter);
                }
                // Option D reads isD from the same checkMap element as the other options, so all
                // six restored boxes describe one saved answer.
                eViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                eViewHolder.cbD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eViewHolder.cbA.setChecked(false);
                        eViewHolder.cbB.setChecked(false);
                        eViewHolder.cbC.setChecked(false);
                        eViewHolder.cbD.setChecked(true);
                        eViewHolder.cbE.setChecked(false);
                        eViewHolder.cbF.setChecked(false);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "D");
                        }
                    }
                });
            } else {
                eViewHolder.nineImageD.setVisibility(View.GONE);
                eViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                eViewHolder.llE.setVisibility(View.VISIBLE);
                int MenuNumE = StringUtil.appearNumber(evaluation.getE(), "#");//图片的张数
                if (MenuNumE == 0) {
                    eViewHolder.nineImageE.setVisibility(View.GONE);
                    eViewHolder.tvE.setText(evaluation.getE());//无图片
                } else {
                    eViewHolder.nineImageE.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumE];
                    String content = "";
                    List<String> imgDataE = new ArrayList<>();
                    for (int i = 0; i < MenuNumE; i++) {
                        str = evaluation.getE().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumE; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataE.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvE.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataE) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageE.setAdapter(adapter);
                }
                eViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                eViewHolder.cbE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eViewHolder.cbA.setChecked(false);
                        eViewHolder.cbB.setChecked(false);
                        eViewHolder.cbC.setChecked(false);
                        eViewHolder.cbD.setChecked(false);
                        eViewHolder.cbE.setChecked(true);
                        eViewHolder.cbF.setChecked(false);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "E");
                        }
                    }
                });
            } else {
                // As with the other options, an empty E hides both its grid and its row.
                eViewHolder.nineImageE.setVisibility(View.GONE);
                eViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                eViewHolder.llF.setVisibility(View.VISIBLE);
                int MenuNumF = StringUtil.appearNumber(evaluation.getF(), "#");//图片的张数
                if (MenuNumF == 0) {
                    eViewHolder.nineImageF.setVisibility(View.GONE);
                    eViewHolder.tvF.setText(evaluation.getF());//无图片
                } else {
                    eViewHolder.nineImageF.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumF];
                    String content = "";
                    List<String> imgDataF = new ArrayList<>();
                    for (int i = 0; i < MenuNumF; i++) {
                        str = evaluation.getF().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumF; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataF.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    eViewHolder.tvF.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataF) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    eViewHolder.nineImageF.setAdapter(adapter);
                }
                eViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                eViewHolder.cbF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eViewHolder.cbA.setChecked(false);
                        eViewHolder.cbB.setChecked(false);
                        eViewHolder.cbC.setChecked(false);
                        eViewHolder.cbD.setChecked(false);
                        eViewHolder.cbE.setChecked(false);
                        eViewHolder.cbF.setChecked(true);
                        if (onCheckBox5ClickListener != null) {
                            onCheckBox5ClickListener.onCheckBox5ClickListener(v, position, evaluation, "F");
                        }
                    }
                });
            } else {
                // Last option of this layout. After this point, each of the six boxes either has a
                // fresh tap handler or sits in a hidden row.
                eViewHolder.nineImageF.setVisibility(View.GONE);
                eViewHolder.llF.setVisibility(View.GONE);
            }
        } else {
            // Multiple-choice layout that can show images. It combines the image parsing of the
            // single-choice image layout with the checked-change handling of the other
            // multiple-choice layouts, and reports changes to onCheckBox6ClickListener with only
            // the map fMap.
            final EvaluationSystemTestListEntity evaluation = mData.get(position);
            LogUtils.i("选项类型---含有图片多选题");
            final TestFViewHolder fViewHolder = (TestFViewHolder) holder;

            final TreeMap<String, Boolean> fMap = new TreeMap<>();
            // Cleared before any box is restored below, for the same recycling reason as in the
            // other multiple-choice layouts.
            clearCheckedListeners(fViewHolder.cbA, fViewHolder.cbB, fViewHolder.cbC, fViewHolder.cbD, fViewHolder.cbE, fViewHolder.cbF);
            //题干显示
            String stem = evaluation.getName();
            int MenuNum = StringUtil.appearNumber(stem, "#");//图片的张数
            if (MenuNum == 0) {
                fViewHolder.nineImage.setVisibility(View.GONE);
                // Even without images, the stem carries the orange multiple-choice marker and is
                // parsed as HTML together with it.
                fViewHolder.tvTest.setText(Html.fromHtml(stem + "<font color='#FF6100'>" + "(多选题)" + "</font>"));
            } else {
                fViewHolder.nineImage.setVisibility(View.VISIBLE);
                String[] str = new String[MenuNum];
                String content = "";
                List<String> imgData = new ArrayList<>();
                for (int i = 0; i < MenuNum; i++) {
                    str = stem.split("#", -1);
                }
                for (int i = 0; i < MenuNum; i++) {
                    if ((str[i].indexOf("$")) != -1) {
                        imgData.add(str[i].substring(1));
                    } else {
                        content += str[i];
                    }
                }
                // The marker is appended after the joined text pieces, so it follows the text,
                // while the images appear only in the grid.
                fViewHolder.tvTest.setText(Html.fromHtml(content + "<font color='#FF6100'>" + "(多选题)" + "</font>"));

                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                for (String imgChildPath : imgData) {
                    ImageInfo mImageInfo = new ImageInfo();
                    mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                    mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                    imageInfo.add(mImageInfo);
                }
                adapter = new NineGridViewClickAdapter(context, imageInfo);
                fViewHolder.nineImage.setAdapter(adapter);
            }
            //A
            if (!TextUtils.isEmpty(evaluation.getA())) {
                fViewHolder.llA.setVisibility(View.VISIBLE);
                int MenuNumA = StringUtil.appearNumber(evaluation.getA(), "#");//图片的张数
                if (MenuNumA == 0) {
                    fViewHolder.nineImageA.setVisibility(View.GONE);
                    fViewHolder.tvA.setText(evaluation.getA());//无图片
                } else {
                    fViewHolder.nineImageA.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumA];
                    String content = "";
                    List<String> imgDataA = new ArrayList<>();
                    for (int i = 0; i < MenuNumA; i++) {
                        str = evaluation.getA().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumA; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataA.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvA.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    LogUtils.i("12------2222--" + imgDataA);
                    for (String imgChildPath : imgDataA) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageA.setAdapter(adapter);
                }

                // Restored after the listeners were cleared and before the new one is attached, so
                // restoring reports nothing.
                fViewHolder.cbA.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isA());
                fViewHolder.cbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // fMap starts empty at each bind and gains one entry for each box whose
                        // state changes afterwards; a repeated change overwrites that box's entry.
                        fMap.put("A", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                // An empty option hides its grid and its row. Its box has no listener after the
                // clear above, so it cannot report.
                fViewHolder.nineImageA.setVisibility(View.GONE);
                fViewHolder.llA.setVisibility(View.GONE);
            }
            //B
            if (!TextUtils.isEmpty(evaluation.getB())) {
                fViewHolder.llB.setVisibility(View.VISIBLE);
                int MenuNumB = StringUtil.appearNumber(evaluation.getB(), "#");//图片的张数
                if (MenuNumB == 0) {
                    fViewHolder.nineImageB.setVisibility(View.GONE);
                    fViewHolder.tvB.setText(evaluation.getB());//无图片
                } else {
                    fViewHolder.nineImageB.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumB];
                    String content = "";
                    List<String> imgDataB = new ArrayList<>();
                    for (int i = 0; i < MenuNumB; i++) {
                        str = evaluation.getB().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumB; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataB.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvB.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataB) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageB.setAdapter(adapter);
                }

                // The B listener writes key B into the same fMap that the A listener uses, so each
                // callback sees every change made in this row since the bind.
                fViewHolder.cbB.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isB());
                fViewHolder.cbB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        fMap.put("B", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                fViewHolder.nineImageB.setVisibility(View.GONE);
                fViewHolder.llB.setVisibility(View.GONE);
            }

            //C
            if (!TextUtils.isEmpty(evaluation.getC())) {
                fViewHolder.llC.setVisibility(View.VISIBLE);
                int MenuNumC = StringUtil.appearNumber(evaluation.getC(), "#");//图片的张数
                if (MenuNumC == 0) {
                    fViewHolder.nineImageC.setVisibility(View.GONE);
                    fViewHolder.tvC.setText(evaluation.getC());//无图片
                } else {
                    fViewHolder.nineImageC.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumC];
                    String content = "";
                    List<String> imgDataC = new ArrayList<>();
                    for (int i = 0; i < MenuNumC; i++) {
                        str = evaluation.getC().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumC; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataC.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvC.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataC) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageC.setAdapter(adapter);
                }

                fViewHolder.cbC.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isC());
                fViewHolder.cbC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        fMap.put("C", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                fViewHolder.nineImageC.setVisibility(View.GONE);
                fViewHolder.llC.setVisibility(View.GONE);
            }

            //D
            if (!TextUtils.isEmpty(evaluation.getD())) {
                fViewHolder.llD.setVisibility(View.VISIBLE);
                int MenuNumD = StringUtil.appearNumber(evaluation.getD(), "#");//图片的张数
                if (MenuNumD == 0) {
                    fViewHolder.nineImageD.setVisibility(View.GONE);
                    fViewHolder.tvD.setText(evaluation.getD());//无图片
                } else {
                    fViewHolder.nineImageD.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumD];
                    String content = "";
                    List<String> imgDataD = new ArrayList<>();
                    for (int i = 0; i < MenuNumD; i++) {
                        str = evaluation.getD().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumD; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataD.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvD.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataD) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageD.setAdapter(adapter);
                }

                fViewHolder.cbD.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isD());
                fViewHolder.cbD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        fMap.put("D", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                fViewHolder.nineImageD.setVisibility(View.GONE);
                fViewHolder.llD.setVisibility(View.GONE);
            }

            //E
            if (!TextUtils.isEmpty(evaluation.getE())) {
                fViewHolder.llE.setVisibility(View.VISIBLE);
                int MenuNumE = StringUtil.appearNumber(evaluation.getE(), "#");//图片的张数
                if (MenuNumE == 0) {
                    fViewHolder.nineImageE.setVisibility(View.GONE);
                    fViewHolder.tvE.setText(evaluation.getE());//无图片
                } else {
                    fViewHolder.nineImageE.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumE];
                    String content = "";
                    List<String> imgDataE = new ArrayList<>();
                    for (int i = 0; i < MenuNumE; i++) {
                        str = evaluation.getE().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumE; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataE.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvE.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataE) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageE.setAdapter(adapter);
                }

                fViewHolder.cbE.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isE());
                fViewHolder.cbE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        fMap.put("E", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                fViewHolder.nineImageE.setVisibility(View.GONE);
                fViewHolder.llE.setVisibility(View.GONE);
            }

            //F
            if (!TextUtils.isEmpty(evaluation.getF())) {
                fViewHolder.llF.setVisibility(View.VISIBLE);
                int MenuNumF = StringUtil.appearNumber(evaluation.getF(), "#");//图片的张数
                if (MenuNumF == 0) {
                    fViewHolder.nineImageF.setVisibility(View.GONE);
                    fViewHolder.tvF.setText(evaluation.getF());//无图片
                } else {
                    fViewHolder.nineImageF.setVisibility(View.VISIBLE);
                    String[] str = new String[MenuNumF];
                    String content = "";
                    List<String> imgDataF = new ArrayList<>();
                    for (int i = 0; i < MenuNumF; i++) {
                        str = evaluation.getF().split("#", -1);
                    }
                    for (int i = 0; i < MenuNumF; i++) {
                        if ((str[i].indexOf("$")) != -1) {
                            imgDataF.add(str[i].substring(1));
                        } else {
                            content += str[i];
                        }
                    }
                    fViewHolder.tvF.setText(content);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String imgChildPath : imgDataF) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    adapter = new NineGridViewClickAdapter(context, imageInfo);
                    fViewHolder.nineImageF.setAdapter(adapter);
                }

                // Last option of this layout. After this point, each box either has been restored
                // with a fresh listener or has an empty text, a hidden row and no listener.
                fViewHolder.cbF.setChecked(checkMap.get(String.valueOf(nowPage)).get(Integer.valueOf(evaluation.getSortId()) - 1).isF());
                fViewHolder.cbF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        fMap.put("F", isChecked);
                        if (onCheckBox6ClickListener != null) {
                            onCheckBox6ClickListener.onCheckBox6ClickListener(buttonView, position, evaluation, fMap);
                        }
                    }
                });

            } else {
                fViewHolder.nineImageF.setVisibility(View.GONE);
                fViewHolder.llF.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for item_test_a. It holds the stem text plus, for each option A to F, a check box, an
     * option text and the row layout that is shown or hidden as a whole. All views are looked up
     * once here, so each bind only sets values.
     */
    class TestAViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestAViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Same set of views as TestAViewHolder, looked up in item_test_b.
     */
    class TestBViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestBViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Same set of views, looked up in item_test_c. Each bind clears its check-box listeners before
     * reusing the holder.
     */
    class TestCViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestCViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Same set of views, looked up in item_test_d. Each bind clears its check-box listeners before
     * restoring.
     */
    class TestDViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestDViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Holder for item_test_e. It has the text and check-box views of the other holders plus seven
     * NineGridViews: one for the stem and one for each option.
     */
    class TestEViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;//含有图片的选项
        NineGridView nineImage, nineImageA, nineImageB, nineImageC, nineImageD, nineImageE, nineImageF;//括号题干选项的显示
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestEViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            nineImage = (NineGridView) itemView.findViewById(R.id.nineImage);
            nineImageA = (NineGridView) itemView.findViewById(R.id.nineImageA);
            nineImageB = (NineGridView) itemView.findViewById(R.id.nineImageB);
            nineImageC = (NineGridView) itemView.findViewById(R.id.nineImageC);
            nineImageD = (NineGridView) itemView.findViewById(R.id.nineImageD);
            nineImageE = (NineGridView) itemView.findViewById(R.id.nineImageE);
            nineImageF = (NineGridView) itemView.findViewById(R.id.nineImageF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Same views as TestEViewHolder, looked up in item_test_f. Its check-box listeners are cleared
     * at each bind.
     */
    class TestFViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA, cbB, cbC, cbD, cbE, cbF;
        TextView tvA, tvB, tvC, tvD, tvE, tvF;//含有图片的选项
        NineGridView nineImage, nineImageA, nineImageB, nineImageC, nineImageD, nineImageE, nineImageF;//括号题干选项的显示
        LinearLayout llA, llB, llC, llD, llE, llF;

        public TestFViewHolder(View itemView) {
            super(itemView);
            tvTest = (TextView) itemView.findViewById(R.id.tvTest);
            cbA = (CheckBox) itemView.findViewById(R.id.cbA);
            cbB = (CheckBox) itemView.findViewById(R.id.cbB);
            cbC = (CheckBox) itemView.findViewById(R.id.cbC);
            cbD = (CheckBox) itemView.findViewById(R.id.cbD);
            cbE = (CheckBox) itemView.findViewById(R.id.cbE);
            cbF = (CheckBox) itemView.findViewById(R.id.cbF);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvF = (TextView) itemView.findViewById(R.id.tvF);

            nineImage = (NineGridView) itemView.findViewById(R.id.nineImage);
            nineImageA = (NineGridView) itemView.findViewById(R.id.nineImageA);
            nineImageB = (NineGridView) itemView.findViewById(R.id.nineImageB);
            nineImageC = (NineGridView) itemView.findViewById(R.id.nineImageC);
            nineImageD = (NineGridView) itemView.findViewById(R.id.nineImageD);
            nineImageE = (NineGridView) itemView.findViewById(R.id.nineImageE);
            nineImageF = (NineGridView) itemView.findViewById(R.id.nineImageF);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * Holder for item_test_footview, with the page counter text and the previous and next buttons.
     */
    class TestFootViewHolder extends RecyclerView.ViewHolder {
        TextView tvPage;
        Button btnPrevious, btnNext;

        public TestFootViewHolder(View itemView) {
            super(itemView);
            tvPage = (TextView) itemView.findViewById(R.id.tvPage);
            btnPrevious = (Button) itemView.findViewById(R.id.btnPrevious);
            btnNext = (Button) itemView.findViewById(R.id.btnNext);
        }
    }


    /**
     * ***************************** 试卷选择监听 **********************************
     */
    public interface OnCheckBoxClickListener {
        /**
         * Single choice with long options. key is the tapped option, one of "A" to "F"; view is
         * the tapped box, and position is the adapter position at bind time.
         */
        void onCheckBoxClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String key);
    }

    /**
     * Single choice with short options; same arguments as the long-option callback.
     */
    public interface OnCheckBox2ClickListener {
        void onCheckBox2ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String key);
    }

    /**
     * Multiple choice with long options. key is the box that changed, and checkedMap is the row's
     * live map of the states changed since the last bind.
     */
    public interface OnCheckBox3ClickListener {
        void onCheckBox3ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String key, TreeMap<String, Boolean> checkedMap);
    }

    /**
     * Multiple choice with short options. There is no key argument, only the row's live map of the
     * states changed since the last bind.
     */
    public interface OnCheckBox4ClickListener {
        void onCheckBox4ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, TreeMap<String, Boolean> checkedMap);
    }

    /**
     * Single choice in the image-capable layout; key is the tapped option from "A" to "F".
     */
    public interface OnCheckBox5ClickListener {
        void onCheckBox5ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String key);
    }

    /**
     * Multiple choice in the image-capable layout; only the row's live map of the states changed
     * since the last bind is passed.
     */
    public interface OnCheckBox6ClickListener {
        void onCheckBox6ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, TreeMap<String, Boolean> checkedMap);
    }

    /**
     * position is the footer's own adapter position, which for the first footer equals the
     * question count (5 with five questions); evaluations is the current question list.
     */
    public interface OnBtnNextClickListener {
        void OnBtnNextClickListener(View view, int position, List<EvaluationSystemTestListEntity> evaluations);
    }

    /**
     * Same arguments as the next-button callback: the footer's position and the current question
     * list.
     */
    public interface OnBtnPreviousClickListener {
        void OnBtnPreviousClickListener(View view, int position, List<EvaluationSystemTestListEntity> evaluations);
    }
}
