/*
 * Shows a list of wrongly answered choice questions in a RecyclerView, with one row per
 * EvaluationSystemWrongChooseQuestionsEntity and optional footer rows after them. getItemViewType
 * picks one of six question layouts from the entity's type and the length of its options A to F,
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder fills it.
 * Binding shows the options that are not empty, checks the boxes for the letters the user wrongly
 * chose, and prints the correct answer in a colored span. For type-2 and other non-0/1 questions,
 * '#'-separated pieces of the stem and options are split into text and '$'-marked image paths, and
 * the image paths are shown in NineGridView grids. Footer rows carry a button whose clicks go to
 * the registered OnEndClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter uses the raw RecyclerView.ViewHolder type, so each bind branch casts the holder to
 * the concrete class that onCreateViewHolder built for that view type. Question rows come first,
 * in list order, and footer rows follow them.
 */
public class WrongAdapter extends RecyclerView.Adapter {
    /**
     * These six codes are the view types that getItemViewType returns for question rows;
     * onCreateViewHolder maps each one to its own layout and holder class. They are small and
     * distinct, so they can never equal the footer code of 200000.
     */
    private static final int TYPE_ZERO_ONE=0;  // 无图片单选题一行一条数据
    private static final int TYPE_ZERO_TWO=1;   //无图片单选题一行两条数据
    private static final int TYPE_ONE_ONE=2;   //无图片多选题一行一条数据
    private static final int TYPE_ONE_TWO=3;   //无图片多选题一行两条数据
    private static final int TYPE_TWO_ONE = 4; //类型2题目,可含图片
    private static final int TYPE_THREE_ONE = 5; //其他类型多选题,可含图片

    /**
     * This is the view type code for footer rows and also the first key in mFootViews.
     * getItemViewType returns exactly this value for every footer position, and onCreateViewHolder
     * recognizes a footer by finding this key in mFootViews.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    /**
     * The map is keyed by BASE_ITEM_TYPE_FOOTER plus the insertion index, so the first footer is
     * stored under 200000 and the second under 200001. Its size is the footer count that
     * getItemCount adds to the number of questions.
     */
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /**
     * These are the question rows. Positions below mData.size() index into this list, and every
     * higher position is a footer. The list must be non-null before the RecyclerView asks for the
     * item count, because getRealItemCount calls size() on it.
     */
    private List<EvaluationSystemWrongChooseQuestionsEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * This field is overwritten each time a grid is bound, so after a bind it refers only to the
     * last NineGridViewClickAdapter created. Each grid is handed its own instance through
     * setAdapter.
     */
    private NineGridViewClickAdapter adapter;

    /**
     * The given list reference is stored as it is, without being copied. notifyDataSetChanged then
     * makes the RecyclerView ask for counts and view types again and rebind every visible row. If
     * the caller later changes this same list, the change shows only after another notify call.
     */
    public void setData(List<EvaluationSystemWrongChooseQuestionsEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }



    /**
     * The LayoutInflater is taken from the given context once here and reused by every
     * onCreateViewHolder call. The same context is later passed to each NineGridViewClickAdapter.
     */
    public WrongAdapter(List<EvaluationSystemWrongChooseQuestionsEntity> list, Context context) {
        this.mData = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The delegated constructor stores a null list, so an empty ArrayList is set right after it.
     * Without this, getItemCount would call size() on null.
     */
    public WrongAdapter(Context context) {
        this(null,context);
        mData =new ArrayList<>();
    }

    /**
     * The key is taken from the current size, so consecutive calls produce 200000, 200001, and so
     * on. The RecyclerView is not notified here, so a footer added after the list is shown appears
     * only after the next notify call.
     */
    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    /**
     * This count is one of the two parts that getItemCount adds together.
     */
    public int getFootersCount() {
        return mFootViews.size();
    }

    /**
     * Footers come after all questions. For example, with 3 questions and 1 footer, positions 0 to
     * 2 are questions and position 3 is a footer.
     */
    private boolean isFooterViewPos(int position) {
        return position >= getRealItemCount();
    }


    /**
     * This is the number of question rows only, without footers. It is the boundary used by
     * isFooterViewPos.
     */
    private int getRealItemCount() {
        return mData.size();
    }

    /**
     * Holders are recycled between rows, so every bind first clears all six boxes. Without this, a
     * box checked for an earlier question would stay checked on a reused row, because the bind
     * loops only ever set boxes to checked.
     */
    private void uncheckAll(CheckBox... boxes) {
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
    }

    /**
     * This listener receives footer button clicks. It is read at click time and not at bind time,
     * so setting it after the rows are bound still takes effect.
     */
    private OnEndClickListener onEndClickListener;
    /**
     * Passing null disables the callback, because the click handler checks for null before calling
     * it.
     */
    public void setOnEndClickListener (OnEndClickListener onEndClickListener){
        this.onEndClickListener=onEndClickListener;
    }

    /**
     * 重写方法 判断itemType
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because for a footer position mData.get(position)
        // would be out of range.
        if(isFooterViewPos(position)) {
            return BASE_ITEM_TYPE_FOOTER;
        }else if(mData.get(position).getType()==0){ //单选
            // The || chain reads the options in order A to F and stops at the first one longer
            // than 10 characters, which selects the one-per-line layout. Each option it reaches
            // must be non-null, since length() is called on it. For example, A = "Red" and B = "A
            // much longer answer" gives TYPE_ZERO_ONE. If all six options have at most 10
            // characters, the result is TYPE_ZERO_TWO.
            if(mData.get(position).getA().length()>10||mData.get(position).getB().length()>10||mData.get(position).getC().length()>10||mData.get(position).getD().length()>10||mData.get(position).getE().length()>10||mData.get(position).getF().length()>10){ //一行一条数据
                return TYPE_ZERO_ONE;
            }else {  //一行两条数据
                return TYPE_ZERO_TWO;
            }

        }else if(1==mData.get(position).getType()) { //多选
            // Multiple-choice questions (type 1) use the same length rule as single-choice ones:
            // any option longer than 10 characters gives the one-per-line TYPE_ONE_ONE, and
            // otherwise the result is TYPE_ONE_TWO.
            if(mData.get(position).getA().length() > 10 || mData.get(position).getB().length()>10||mData.get(position).getC().length()>10||mData.get(position).getD().length()>10||mData.get(position).getE().length()>10||mData.get(position).getF().length()>10){
                return TYPE_ONE_ONE;
            }else{
                return TYPE_ONE_TWO;
            }

        }else if(2==mData.get(position).getType()) {

                // Type 2 always uses the layout that can show images, whatever the option lengths,
                // so lengths are not checked here.
                return TYPE_TWO_ONE;
        }else {
                // Every type value other than 0, 1 or 2 falls here, including negative values, and
                // gets the multiple-choice layout that can show images.
                return TYPE_THREE_ONE;

        }
    }

    /**
     * 重写方法创建 不同的ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        RecyclerView.ViewHolder holder;
        // Footer rows are recognized by finding the view type as a key in mFootViews. This works
        // for every footer only because getItemViewType returns 200000 for all of them and the
        // first footer is stored under that key. The footer row itself is inflated from
        // item_wrong_footview, and the View that was stored in the map is not placed in the row.
        if (mFootViews.get(viewType) != null) {
            // No parent is passed to inflate, so the row is not attached here; the RecyclerView
            // attaches it after the holder is returned.
            inflate = layoutInflater.inflate(R.layout.item_wrong_footview, null);
            holder = new TestFootViewHolder(inflate);
        }else if(viewType==TYPE_ZERO_ONE){
            // TYPE_ZERO_ONE, the single-choice question with a long option, uses layout A.
            inflate = layoutInflater.inflate(R.layout.item_test_a_wrong, null);
            holder = new TestAViewHolder(inflate);
        }else if(viewType==TYPE_ZERO_TWO) {
            // TYPE_ZERO_TWO, the single-choice question whose options are all short, uses layout
            // B.
            inflate = layoutInflater.inflate(R.layout.item_test_b_wrong, null);
            holder = new TestBViewHolder(inflate);
        }else if(viewType==TYPE_ONE_ONE){
            // TYPE_ONE_ONE, the multiple-choice question with a long option, uses layout C.
            inflate=layoutInflater.inflate(R.layout.item_test_c_wrong, null);
            holder =new TestCViewHolder(inflate);
        }else if(viewType==TYPE_ONE_TWO){
            // TYPE_ONE_TWO, the multiple-choice question whose options are all short, uses layout
            // D.
            inflate=layoutInflater.inflate(R.layout.item_test_d_wrong, null);
            holder =new TestDViewHolder(inflate);
        }else if(viewType==TYPE_TWO_ONE){
            // TYPE_TWO_ONE, the type-2 question, uses layout E, which has image grids for the stem
            // and for each option.
            inflate=layoutInflater.inflate(R.layout.item_test_e_wrong, null);
            holder =new TestEViewHolder(inflate);
        }else {
            // Any other code reaches this branch, and that is TYPE_THREE_ONE in practice. It gets
            // layout F, which has the same grids as E.
            inflate=layoutInflater.inflate(R.layout.item_test_f_wrong, null);
            holder =new TestFViewHolder(inflate);
        }
        // The holder class must match the one that onBindViewHolder casts to for this position's
        // view type; a mismatch would throw ClassCastException there.
        return holder;
    }

    /**
     * 重写方法绑定各个不同的Viewholder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When the list is empty, nothing at all is bound, including footer rows. A footer shown
        // over an empty list therefore has no click listener on its button.
        if (mData != null && mData.size() > 0) {
            if (isFooterViewPos(position)) {
                // The cast is valid because footer positions were given the footer view type, and
                // onCreateViewHolder builds a TestFootViewHolder for that type.
                TestFootViewHolder holder1=(TestFootViewHolder)holder;
                // Each bind replaces the button's previous listener. The new listener captures
                // this bind's position, which is then reported to the callback.
                holder1.btnEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check runs at click time, so a listener registered after
                        // binding is still used, and clearing it stops the callbacks.
                        if(onEndClickListener!=null){
                            onEndClickListener.onEndClickListener(v,position);
                        }
                    }
                });
            } else if (holder instanceof TestAViewHolder) {//无图片单选题一行一题(有选项长度大于10)
                // The A layout is bound by setting the stem with a fixed layout label appended,
                // checking the wrongly chosen letters, showing the options that are not empty, and
                // then printing the correct answer.
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                TestAViewHolder holder1 = (TestAViewHolder) holder;
                // The boxes are cleared before the choice loop below sets any of them, so the two
                // steps must stay in this order.
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                // The stem is set as plain text, so any markup in the name is shown literally. The
                // Chinese suffix names this layout variant: single choice without images, one
                // option per line.
                holder1.tvTest.setText(test.getName()+"---无图片单选题(一行一条数据)");
                // Each entry is compared as an exact uppercase letter A to F. Other values are
                // ignored, and a repeated letter only sets the same box again. All boxes are
                // cleared first, and the loop then only sets boxes to checked.
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    } else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    } else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // Each option row is either shown with its text or hidden with GONE in both
                // branches. This matters because a recycled holder may still have the visibility
                // and text of the previous question. TextUtils.isEmpty treats null and "" alike,
                // so both hide the row.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    holder1.tvA.setText(test.getA());
                } else {
                    holder1.llA.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    holder1.tvB.setText(test.getB());
                } else {
                    holder1.llB.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    holder1.tvC.setText(test.getC());
                } else {
                    holder1.llC.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    holder1.tvD.setText(test.getD());
                } else {
                    holder1.llD.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    holder1.tvE.setText(test.getE());
                } else {
                    holder1.llE.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    holder1.tvF.setText(test.getF());
                } else {
                    holder1.llF.setVisibility(View.GONE);
                }
                // In the stored answer, '#' separates the letters. Replacing it with the Chinese
                // enumeration comma gives, for example, "A#C" becoming "A、C".
                String answer=test.getAnswer().replace("#","、");
                // Html.fromHtml turns the font tag into a span colored #FF6100 around the answer.
                // The leading Chinese text says the choice was wrong and introduces the correct
                // answer. The answer is placed inside the HTML as it is, so any markup in it is
                // interpreted.
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }else if(holder instanceof TestBViewHolder) { //无图片单选题一行两题(所有选项长度不大于10)
                // The B layout is bound exactly like A; only the layout differs, with options laid
                // out two per line. Only the appended label text changes.
                TestBViewHolder holder1 = (TestBViewHolder) holder;
                // The boxes are cleared before the choice loop so that boxes from a recycled row
                // do not carry over.
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                // The appended Chinese label reads single choice without images, two options per
                // line.
                holder1.tvTest.setText(test.getName()+"---无图片单选题(一行两条数据)");
                // Letters are matched exactly and in uppercase, A to F. Any other entry checks
                // nothing.
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    }  else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    }else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // Each option row is shown or hidden in both branches, so a recycled holder does
                // not keep the previous question's rows.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    holder1.tvA.setText(test.getA());
                } else {
                    holder1.llA.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    holder1.tvB.setText(test.getB());
                } else {
                    holder1.llB.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    holder1.tvC.setText(test.getC());
                } else {
                    holder1.llC.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    holder1.tvD.setText(test.getD());
                } else {
                    holder1.llD.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    holder1.tvE.setText(test.getE());
                } else {
                    holder1.llE.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    holder1.tvF.setText(test.getF());
                } else {
                    holder1.llF.setVisibility(View.GONE);
                }
                // Here too, '#' between answer letters becomes "、" before display.
                String answer=test.getAnswer().replace("#","、");
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }else if (holder instanceof TestCViewHolder) { //无图片多选题一行一题(有选项长度大于10)
                // The C layout holds multiple-choice questions with a long option. The stem is
                // shown through Html.fromHtml with a colored marker instead of a plain label.
                TestCViewHolder holder1 = (TestCViewHolder) holder;
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                // The name is concatenated into HTML, so any markup in the stem is rendered. The
                // marker in the Chinese text reads "(multiple choice)" and is shown in #FF6100.
                holder1.tvTest.setText(Html.fromHtml(test.getName()+"<font color='#FF6100'>(多选题)</font>"));
                // Multiple-choice answers can hold several letters, and each matching letter
                // checks its own box. For example, ["A", "C"] checks cbA and cbC.
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    } else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    }  else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // Empty options hide their whole row, while options with text show it. Both
                // branches run on every bind.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    holder1.tvA.setText(test.getA());
                } else {
                    holder1.llA.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    holder1.tvB.setText(test.getB());
                } else {
                    holder1.llB.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    holder1.tvC.setText(test.getC());
                } else {
                    holder1.llC.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    holder1.tvD.setText(test.getD());
                } else {
                    holder1.llD.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    holder1.tvE.setText(test.getE());
                } else {
                    holder1.llE.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    holder1.tvF.setText(test.getF());
                } else {
                    holder1.llF.setVisibility(View.GONE);
                }
                // For a multiple-choice answer, for example "B#D#E" is shown as "B、D、E".
                String answer=test.getAnswer().replace("#","、");
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }else if (holder instanceof TestDViewHolder) { //无图片多选题一行两题(所有选项长度不大于10)
                // The D layout is the multiple-choice variant with all options short. It binds
                // exactly like C.
                TestDViewHolder holder1 = (TestDViewHolder) holder;
                // Clearing comes first here as well, so only this question's letters end up
                // checked.
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                // The stem is rendered as HTML with the colored multiple-choice marker appended.
                holder1.tvTest.setText(Html.fromHtml(test.getName()+"<font color='#FF6100'>(多选题)</font>"));
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    }  else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    }  else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // Every option's row visibility is set on every bind, which keeps recycled rows
                // consistent.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    holder1.tvA.setText(test.getA());
                } else {
                    holder1.llA.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    holder1.tvB.setText(test.getB());
                } else {
                    holder1.llB.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    holder1.tvC.setText(test.getC());
                } else {
                    holder1.llC.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    holder1.tvD.setText(test.getD());
                } else {
                    holder1.llD.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    holder1.tvE.setText(test.getE());
                } else {
                    holder1.llE.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    holder1.tvF.setText(test.getF());
                } else {
                    holder1.llF.setVisibility(View.GONE);
                }
                // Display of the correct answer is the same in every question layout.
                String answer=test.getAnswer().replace("#","、");
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }else if(holder instanceof TestEViewHolder) { //类型2题目(题干及ABCDEF 有图/无图)
                 // The E layout holds type-2 questions. The stem and each option are either plain
                 // text, or '#'-separated pieces in which a piece containing '$' names an image
                 // and every other piece is text.
                 TestEViewHolder holder1 = (TestEViewHolder) holder;
                // The boxes are cleared before the choice loop that follows the stem handling.
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                String title= test.getName();
                // The value returned by StringUtil.appearNumber for "#" decides the path: zero
                // shows the stem as plain text and hides the stem grid, and any other value is
                // used as the number of split pieces to read.
                int resultTitle= StringUtil.appearNumber(title,"#");
                // The grid is hidden in this branch and shown in the other, so a recycled row
                // never keeps the grid from an earlier stem.
                if(resultTitle==0) {
                    holder1.nineImage.setVisibility(View.GONE);
                    holder1.tvTest.setText(title);
                }else {
                    holder1.nineImage.setVisibility(View.VISIBLE);
                    String[]titleStr=new String[resultTitle];
                    // The text pieces are concatenated with no separator between them. If every
                    // piece read is an image, the stem text ends up empty.
                    String title1="";
                    // These are image paths in piece order, with the '$' marker already removed.
                    List<String>imgList = new ArrayList<>();
                    for (int i=0;i<resultTitle;i++){
                        // Each pass stores the same split result, so titleStr holds
                        // title.split("#", -1) afterwards. The array allocated just above is
                        // discarded. The limit -1 keeps trailing empty pieces, so "a#b#" gives
                        // ["a", "b", ""].
                        titleStr=title.split("#", -1);
                    }
                    // Only the first resultTitle pieces are read, one per '#'. Text after the last
                    // '#' is not shown. For example, "$p1.png#Which one?#" has two '#' and splits
                    // to ["$p1.png", "Which one?", ""], giving image "p1.png" and text "Which one?".
                    for(int i=0;i<resultTitle;i++){
                        // A piece counts as an image if '$' appears anywhere in it, but only its
                        // first character is dropped. So "$q1.png" gives the path "q1.png".
                        if(titleStr[i].indexOf("$")!=-1){
                            imgList.add(titleStr[i].substring(1));
                        }else {
                            title1=title1+titleStr[i];
                        }
                    }
                    // Here the stem text is the joined text pieces. When the stem has no '#', the
                    // whole stem is set above instead.
                    holder1.tvTest.setText(title1);
                    // One ImageInfo is built per image path, keeping the order in which the images
                    // appeared in the stem.
                    ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                    for (String image:imgList){
                        ImageInfo mImageInfo = new ImageInfo();
                        // The full-size URL is the value of AppPreferenceImplUtil.getImagedomain()
                        // with the path appended directly, with no separator added, so the
                        // separator has to be part of the domain value or of the path.
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                        // The thumbnail URL is the full-size URL with a fixed suffix appended. The
                        // grid receives both URLs for each image.
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    // A new grid adapter is built on every bind, so a recycled row shows only this
                    // question's images.
                    this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                    holder1.nineImage.setAdapter(this.adapter);
                }
                // Choices are checked after the stem is handled. Order does not matter here,
                // because the stem code does not touch the boxes.
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    } else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    }  else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // Each option follows the same text-or-image rules as the stem, with its own grid.
                // An empty option hides both its grid and its row.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    // When this value is zero, option A is shown as plain text in tvA and its grid
                    // is hidden.
                    int resultA=StringUtil.appearNumber(test.getA(),"#");
                    if(resultA==0){
                        holder1.nineImageA.setVisibility(View.GONE);
                        holder1.tvA.setText(test.getA());
                    } else {
                        holder1.nineImageA.setVisibility(View.VISIBLE);
                        // As with the stem, the option is split on '#' keeping trailing empty
                        // pieces, and only the first resultA pieces are read. For example,
                        // "$a.png#Red#" gives image "a.png" and text "Red".
                        String[]titleStr=new String[resultA];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultA;i++){
                            titleStr=test.getA().split("#", -1);
                        }
                        // Text pieces are joined into tvA, and '$' pieces become image paths for
                        // nineImageA.
                        for(int i=0;i<resultA;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvA.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        // Building a new adapter per bind replaces whatever images the recycled
                        // grid showed before.
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageA.setAdapter(this.adapter);

                    }
                } else {
                    // The grid is hidden here as well as the row, so its visibility is still set
                    // correctly if a later question shows this row again.
                    holder1.nineImageA.setVisibility(View.GONE);
                    holder1.llA.setVisibility(View.GONE);
                }
                // Option B is handled like option A, but with nineImageB and tvB.
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    int resultB=StringUtil.appearNumber(test.getB(),"#");
                    if(resultB==0) {
                        holder1.nineImageB.setVisibility(View.GONE);
                        holder1.tvB.setText(test.getB());
                    }else {
                        holder1.nineImageB.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultB];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultB;i++){
                            // Splitting and reading follow the same rules as for option A.
                            titleStr=test.getB().split("#", -1);
                        }
                        for(int i=0;i<resultB;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvB.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageB.setAdapter(this.adapter);
                    }
                } else {
                    // An empty B hides both its grid and its row.
                    holder1.nineImageB.setVisibility(View.GONE);
                    holder1.llB.setVisibility(View.GONE);
                }
                // Option C is handled like option A, but with nineImageC and tvC.
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    int resultC=StringUtil.appearNumber(test.getC(),"#");
                    if(resultC==0) {
                        holder1.nineImageC.setVisibility(View.GONE);
                        holder1.tvC.setText(test.getC());
                    }else {
                        holder1.nineImageC.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultC];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultC;i++){
                            titleStr=test.getC().split("#", -1);
                        }
                        for(int i=0;i<resultC;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvC.setText(title1);

                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageC.setAdapter(this.adapter);
                    }
                } else {
                    // An empty C hides both its grid and its row.
                    holder1.nineImageC.setVisibility(View.GONE);
                    holder1.llC.setVisibility(View.GONE);
                }
                // Option D is handled like option A, but with nineImageD and tvD.
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    int resultD=StringUtil.appearNumber(test.getD(),"#");
                    if(resultD==0) {
                        holder1.nineImageD.setVisibility(View.GONE);
                        holder1.tvD.setText(test.getD());
                    }else {
                        holder1.nineImageD.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultD];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultD;i++){
                            titleStr=test.getD().split("#", -1);
                        }
                        for(int i=0;i<resultD;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvD.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageD.setAdapter(this.adapter);
                    }
                } else {
                    // An empty D hides both its grid and its row.
                    holder1.nineImageD.setVisibility(View.GONE);
                    holder1.llD.setVisibility(View.GONE);
                }
                // Option E is handled like option A, but with nineImageE and tvE.
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    int resultE=StringUtil.appearNumber(test.getE(),"#");
                    if(resultE==0) {
                        holder1.nineImageE.setVisibility(View.GONE);
                        holder1.tvE.setText(test.getE());
                    }else {
                        holder1.nineImageE.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultE];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultE;i++){
                            titleStr=test.getE().split("#", -1);
                        }
                        for(int i=0;i<resultE;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvE.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageE.setAdapter(this.adapter);
                    }
                } else {
                    // An empty E hides both its grid and its row.
                    holder1.nineImageE.setVisibility(View.GONE);
                    holder1.llE.setVisibility(View.GONE);
                }
                // Option F is handled like option A, but with nineImageF and tvF.
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    int resultF=StringUtil.appearNumber(test.getF(),"#");
                    if(resultF==0) {
                        holder1.nineImageF.setVisibility(View.GONE);
                        holder1.tvF.setText(test.getF());
                    }else {
                        holder1.nineImageF.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultF];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultF;i++){
                            titleStr=test.getF().split("#", -1);
                        }
                        for(int i=0;i<resultF;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvF.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageF.setAdapter(this.adapter);
                    }
                } else {
                    // An empty F hides both its grid and its row.
                    holder1.nineImageF.setVisibility(View.GONE);
                    holder1.llF.setVisibility(View.GONE);
                }
                // The answer shown under an image question is built the same way as for the
                // text-only layouts.
                String answer=test.getAnswer().replace("#","、");
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }else { //多选题(题干及ABCDEF 有图/无图)
                // This is the F layout for every view type not matched above. It binds like E,
                // except that the stem always gets the colored multiple-choice marker and is
                // rendered through Html.fromHtml.
                TestFViewHolder holder1 = (TestFViewHolder) holder;
                // The boxes are cleared first so that only this question's letters end up checked.
                uncheckAll(holder1.cbA, holder1.cbB, holder1.cbC, holder1.cbD, holder1.cbE, holder1.cbF);
                EvaluationSystemWrongChooseQuestionsEntity test = mData.get(position);
                String title= test.getName();
                // A zero result shows the whole stem, with the marker, as HTML and hides the stem
                // grid. Any other value selects the split path.
                int resultTitle= StringUtil.appearNumber(title,"#");
                if(resultTitle==0) {
                    holder1.nineImage.setVisibility(View.GONE);
                    // Here the whole name, including any markup, is rendered as HTML with the
                    // "(multiple choice)" marker colored #FF6100.
                    holder1.tvTest.setText(Html.fromHtml(title+"<font color='#FF6100'>(多选题)</font>"));
                }else {
                    holder1.nineImage.setVisibility(View.VISIBLE);
                    String[]titleStr=new String[resultTitle];
                    String title1="";
                    List<String>imgList = new ArrayList<>();
                    for (int i=0;i<resultTitle;i++){
                        titleStr=title.split("#", -1);
                    }
                    // Only the first resultTitle pieces are read, and '$' pieces become image
                    // paths with their first character dropped, exactly as in the E branch.
                    for(int i=0;i<resultTitle;i++){
                        if(titleStr[i].indexOf("$")!=-1){
                            imgList.add(titleStr[i].substring(1));
                        }else {
                            title1=title1+titleStr[i];
                        }
                    }
                    // Only the text pieces of the stem are passed to Html.fromHtml, with the
                    // colored multiple-choice marker appended. When the stem has no '#', the whole
                    // stem is set above instead.
                    holder1.tvTest.setText(Html.fromHtml(title1+"<font color='#FF6100'>(多选题)</font>"));

                    // The stem images are listed in the order they appeared, each with a full-size
                    // URL and a thumbnail URL.
                    ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                    for (String image:imgList){
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                        mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                        imageInfo.add(mImageInfo);
                    }
                    // A fresh adapter per bind means a recycled row shows only this stem's images.
                    this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                    holder1.nineImage.setAdapter(this.adapter);
                }
                // Several letters can be checked here, one box per matching entry.
                for(int i=0;i<test.getUserWrongChoice().size();i++){
                    if ("A".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbA.setChecked(true);
                    } else  if ("B".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbB.setChecked(true);
                    } else  if ("C".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbC.setChecked(true);
                    } else  if ("D".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbD.setChecked(true);
                    }else  if ("E".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbE.setChecked(true);
                    } else if ("F".equals(test.getUserWrongChoice().get(i))) {
                        holder1.cbF.setChecked(true);
                    }
                }
                // The options use the same text-or-image handling as in the E branch, each with
                // its own grid. Empty options hide both their row and their grid.
                if (!TextUtils.isEmpty(test.getA())) {
                    holder1.llA.setVisibility(View.VISIBLE);
                    int resultA=StringUtil.appearNumber(test.getA(),"#");
                    if(resultA==0){
                        holder1.nineImageA.setVisibility(View.GONE);
                        holder1.tvA.setText(test.getA());
                    } else {
                        holder1.nineImageA.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultA];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultA;i++){
                            // The split keeps trailing empty pieces, and only resultA pieces are
                            // read from it.
                            titleStr=test.getA().split("#", -1);
                        }
                        for(int i=0;i<resultA;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvA.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageA.setAdapter(this.adapter);
                    }
                } else {
                    // Hiding the grid as well as the row keeps a recycled row from showing stale
                    // images.
                    holder1.nineImageA.setVisibility(View.GONE);
                    holder1.llA.setVisibility(View.GONE);
                }
                // Option B is handled like option A, but with nineImageB and tvB.
                if (!TextUtils.isEmpty(test.getB())) {
                    holder1.llB.setVisibility(View.VISIBLE);
                    int resultB=StringUtil.appearNumber(test.getB(),"#");
                    if(resultB==0) {
                        holder1.nineImageB.setVisibility(View.GONE);
                        holder1.tvB.setText(test.getB());
                    }else {
                        holder1.nineImageB.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultB];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultB;i++){
                            titleStr=test.getB().split("#", -1);
                        }
                        for(int i=0;i<resultB;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvB.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageB.setAdapter(this.adapter);
                    }
                } else {
                    holder1.nineImageB.setVisibility(View.GONE);
                    holder1.llB.setVisibility(View.GONE);
                }
                // Option C is handled like option A, but with nineImageC and tvC.
                if (!TextUtils.isEmpty(test.getC())) {
                    holder1.llC.setVisibility(View.VISIBLE);
                    int resultC=StringUtil.appearNumber(test.getC(),"#");
                    if(resultC==0) {

                        holder1.nineImageC.setVisibility(View.GONE);
                        holder1.tvC.setText(test.getC());
                    }else {
                        holder1.nineImageC.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultC];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultC;i++){
                            titleStr=test.getC().split("#", -1);
                        }
                        for(int i=0;i<resultC;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvC.setText(title1);

                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageC.setAdapter(this.adapter);
                    }
                } else {
                    holder1.nineImageC.setVisibility(View.GONE);
                    holder1.llC.setVisibility(View.GONE);
                }
                // Option D is handled like option A, but with nineImageD and tvD.
                if (!TextUtils.isEmpty(test.getD())) {
                    holder1.llD.setVisibility(View.VISIBLE);
                    int resultD=StringUtil.appearNumber(test.getD(),"#");
                    if(resultD==0) {
                        holder1.nineImageD.setVisibility(View.GONE);
                        holder1.tvD.setText(test.getD());
                    }else {
                        holder1.nineImageD.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultD];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultD;i++){
                            titleStr=test.getD().split("#", -1);
                        }
                        for(int i=0;i<resultD;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvD.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageD.setAdapter(this.adapter);
                    }
                } else {
                    holder1.nineImageD.setVisibility(View.GONE);
                    holder1.llD.setVisibility(View.GONE);
                }
                // Option E is handled like option A, but with nineImageE and tvE.
                if (!TextUtils.isEmpty(test.getE())) {
                    holder1.llE.setVisibility(View.VISIBLE);
                    int resultE=StringUtil.appearNumber(test.getE(),"#");
                    if(resultE==0) {
                        holder1.nineImageE.setVisibility(View.GONE);
                        holder1.tvE.setText(test.getE());
                    }else {
                        holder1.nineImageE.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultE];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultE;i++){
                            titleStr=test.getE().split("#", -1);
                        }
                        for(int i=0;i<resultE;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvE.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageE.setAdapter(this.adapter);
                    }
                } else {
                    holder1.nineImageE.setVisibility(View.GONE);
                    holder1.llE.setVisibility(View.GONE);
                }
                // Option F is handled like option A, but with nineImageF and tvF.
                if (!TextUtils.isEmpty(test.getF())) {
                    holder1.llF.setVisibility(View.VISIBLE);
                    int resultF=StringUtil.appearNumber(test.getF(),"#");
                    if(resultF==0) {
                        holder1.nineImageF.setVisibility(View.GONE);
                        holder1.tvF.setText(test.getF());
                    }else {
                        holder1.nineImageF.setVisibility(View.VISIBLE);
                        String[]titleStr=new String[resultF];
                        String title1="";
                        List<String>imgList = new ArrayList<>();
                        for (int i=0;i<resultF;i++){
                            titleStr=test.getF().split("#", -1);
                        }
                        for(int i=0;i<resultF;i++){
                            if(titleStr[i].indexOf("$")!=-1){
                                imgList.add(titleStr[i].substring(1));
                            }else {
                                title1=title1+titleStr[i];
                            }
                        }
                        holder1.tvF.setText(title1);
                        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                        for (String image:imgList){
                            ImageInfo mImageInfo = new ImageInfo();
                            mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain()+image);
                            mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain()+image+"/1/w/300/h/300/q/75");
                            imageInfo.add(mImageInfo);
                        }
                        this.adapter = new NineGridViewClickAdapter(context, imageInfo);
                        holder1.nineImageF.setAdapter(this.adapter);
                    }
                } else {
                    holder1.nineImageF.setVisibility(View.GONE);
                    holder1.llF.setVisibility(View.GONE);
                }
                // For example, the answer "A#B" is shown as "A、B" in the colored span.
                String answer=test.getAnswer().replace("#","、");
                holder1.tvCorrect.setText(Html.fromHtml("您的选择错误,正确答案为<font color='#FF6100'>"+answer+"</font>"));
            }
        }
    }


    @Override
    public int getItemCount() {
        // Footers are counted after the questions. For example, 5 questions and 1 footer give 6
        // rows, and position 5 is the footer.
        return getFootersCount() + getRealItemCount();
    }
    //可含图片的多选题F
    class TestFViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder for layout F. Each field is looked up once in the constructor, so binds do
         * not have to search the view tree again.
         */
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案
        /**
         * This grid shows the stem's images. The fields nineImageA to nineImageF hold each
         * option's images.
         */
        NineGridView nineImage;
        NineGridView nineImageA;
        NineGridView nineImageB;
        NineGridView nineImageC;
        NineGridView nineImageD;
        NineGridView nineImageE;
        NineGridView nineImageF;
        /**
         * Each of these rows wraps one option. Binding sets the row to GONE when its option is
         * empty.
         */
        LinearLayout llA,llB,llC,llD,llE,llF;


        /**
         * Each id must exist in item_test_f_wrong. A missing id leaves its field null, and the
         * bind would then throw when it uses that field.
         */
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
            tvCorrect = (TextView)itemView.findViewById(R.id.tvCorrect);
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

    //可含图片的题目E
    class TestEViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder for layout E has the same fields as the F holder, found by the same ids in
         * item_test_e_wrong.
         */
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案
        NineGridView nineImage;
        NineGridView nineImageA;
        NineGridView nineImageB;
        NineGridView nineImageC;
        NineGridView nineImageD;
        NineGridView nineImageE;
        NineGridView nineImageF;
        LinearLayout llA,llB,llC,llD,llE,llF;


        /**
         * The ids here must exist in item_test_e_wrong, because a missing one leaves a null field
         * that the bind dereferences.
         */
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
            tvCorrect = (TextView)itemView.findViewById(R.id.tvCorrect);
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
    //纯文字多选题测试D
    class TestDViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder for layout D has text views, check boxes and option rows, but no image grids.
         */
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案

        LinearLayout llA,llB,llC,llD,llE,llF;


        /**
         * These ids are resolved against item_test_d_wrong, and every one of them is used in the
         * bind.
         */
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
            tvCorrect = (TextView)itemView.findViewById(R.id.tvCorrect);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    //纯文字多选题测试C
    class TestCViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder for layout C has the same fields as the D holder.
         */
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案

        LinearLayout llA,llB,llC,llD,llE,llF;


        /**
         * These ids are resolved against item_test_c_wrong.
         */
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
            tvCorrect = (TextView)itemView.findViewById(R.id.tvCorrect);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }


    /**
     * The holder for layout B, the single-choice layout with two options per line, has text fields
     * only.
     */
    class TestBViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案
        LinearLayout llA,llB,llC,llD,llE,llF;

        /**
         * These ids are resolved against item_test_b_wrong.
         */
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
            tvCorrect = (TextView)itemView.findViewById(R.id.tvCorrect);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }
    /**
     * The holder for layout A, the single-choice layout with one option per line, has text fields
     * only.
     */
    class TestAViewHolder extends RecyclerView.ViewHolder {
        TextView tvTest;
        CheckBox cbA;
        CheckBox cbB;
        CheckBox cbC;
        CheckBox cbD;
        CheckBox cbE;
        CheckBox cbF;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tvF;
        TextView tvCorrect;//正确答案
        LinearLayout llA,llB,llC,llD,llE,llF;

        /**
         * These ids are resolved against item_test_a_wrong.
         */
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
            tvCorrect = (TextView) itemView.findViewById(R.id.tvCorrect);

            llA = (LinearLayout) itemView.findViewById(R.id.llA);
            llB = (LinearLayout) itemView.findViewById(R.id.llB);
            llC = (LinearLayout) itemView.findViewById(R.id.llC);
            llD = (LinearLayout) itemView.findViewById(R.id.llD);
            llE = (LinearLayout) itemView.findViewById(R.id.llE);
            llF = (LinearLayout) itemView.findViewById(R.id.llF);
        }
    }

    /**
     * The holder for footer rows, built from item_wrong_footview. Its button gets a new click
     * listener each time it is bound.
     */
    class TestFootViewHolder extends RecyclerView.ViewHolder {
        Button btnEnd;

        public TestFootViewHolder(View itemView) {
            super(itemView);
            // The layout must contain btnEnd, because the bind sets a listener on this field
            // without checking it for null.
            btnEnd=(Button)itemView.findViewById(R.id.btnEnd);
        }
    }

    //    设置监听
    public interface OnEndClickListener{
          /**
           * The position passed is the adapter position that was captured when the footer row was
           * last bound, and the view is the clicked button.
           */
          void   onEndClickListener(View view,int position);
    }

}
