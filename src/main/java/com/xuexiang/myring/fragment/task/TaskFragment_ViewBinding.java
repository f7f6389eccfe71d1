/*
 * Wires TaskFragment to its inflated layout. The constructor looks up each required view in source
 * and stores it in the fragment's fields. It also attaches click listeners that forward to the
 * fragment's OncLick. Views that carry a listener are kept in private fields of this object so
 * unbind can detach them later. The constructor runs once the layout exists, and unbind may run at
 * most once afterwards: it nulls the fragment's view fields and removes every listener it set.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

/**
 * Holds the fragment only between construction and unbind, and keeps one reference per clickable
 * view so that each of the twelve listeners can be removed again.
 */
public class TaskFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a second unbind call is detected and rejected.
     */
    private TaskFragment target;

    /**
     * The names follow the view ids, so imageView6View is the same view that is also stored in the
     * fragment as randomRedPacketView.
     */
    private View imageView6View;
    private View randomGoldView;
    private View taskCarveGoldView;
    private View imageView7View;
    private View gold1View;
    private View goldDay2View;
    private View goldDay3View;
    private View goldDay4View;
    private View goldDay5View;
    private View goldDay6View;
    private View goldDay7View;
    private View answerOneLayoutView;

    /**
     * Each lookup throws an IllegalStateException naming the quoted field or method if source has
     * no view with that id, or if a typed lookup finds a view of another class. A layout change
     * therefore fails here rather than as a later null pointer.
     */
    public TaskFragment_ViewBinding(final TaskFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the fragment field where one
        // exists, remembered for unbind, then given a listener.
        View view;
        target.mSingDay = Utils.findRequiredViewAsType(source, R.id.sing_day_number, "field 'mSingDay'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
        target.mWelfareRecycler = Utils.findRequiredViewAsType(source, R.id.welfare_recycler, "field 'mWelfareRecycler'", RecyclerView.class);
        target.task_progress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'task_progress'", TextView.class);
        target.daily_recycler = Utils.findRequiredViewAsType(source, R.id.daily_recycler, "field 'daily_recycler'", RecyclerView.class);
        target.tomorrow = Utils.findRequiredViewAsType(source, R.id.sing_tomorrow_number, "field 'tomorrow'", TextView.class);
        target.task_my_3000_tv = Utils.findRequiredViewAsType(source, R.id.task_my_3000_tv, "field 'task_my_3000_tv'", TextView.class);
        target.task_my_3 = Utils.findRequiredViewAsType(source, R.id.task_my_3, "field 'task_my_3'", TextView.class);
        // One lookup serves both the randomRedPacketView field and the click handler, which is why
        // the description string names both.
        view = Utils.findRequiredView(source, R.id.imageView6, "field 'randomRedPacketView' and method 'OncLick'");
        target.randomRedPacketView = Utils.castView(view, R.id.imageView6, "field 'randomRedPacketView'", ImageView.class);
        imageView6View = view;
        // The debouncing listener ignores a click that arrives while a previous one is still
        // pending, so one double tap does not run OncLick twice. All twelve views pass the tapped
        // view to the same OncLick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.random_gold, "field 'lotteryView' and method 'OncLick'");
        target.lotteryView = Utils.castView(view, R.id.random_gold, "field 'lotteryView'", TextView.class);
        randomGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_carve_gold, "field 'task_carve_gold' and method 'OncLick'");
        target.task_carve_gold = Utils.castView(view, R.id.task_carve_gold, "field 'task_carve_gold'", ImageView.class);
        taskCarveGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        // This view and the ones after it get a listener but no fragment field, so only the local
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.imageView7, "method 'OncLick'");
        imageView7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        // gold_1 through gold_day7 are bound twice: here for clicks, and again below as entries of
        // textViews.
        view = Utils.findRequiredView(source, R.id.gold_1, "method 'OncLick'");
        gold1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day2, "method 'OncLick'");
        goldDay2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day3, "method 'OncLick'");
        goldDay3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day4, "method 'OncLick'");
        goldDay4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day5, "method 'OncLick'");
        goldDay5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day6, "method 'OncLick'");
        goldDay6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day7, "method 'OncLick'");
        goldDay7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_one_layout, "method 'OncLick'");
        answerOneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OncLick(p0);
            }
        });
        // Builds a seven-entry list in day order, with index 0 for gold_1 up to index 6 for
        // gold_day7. The null filter never drops an entry here, because each required lookup would
        // already have thrown.
        target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.gold_1, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day2, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day3, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day4, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day5, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day6, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day7, "field 'textViews'", TextView.class));
        // Same ordering for the labels gold_day_tv1 to gold_day_tv7, so both lists share indexes 0
        // to 6.
        target.textDay = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.gold_day_tv1, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv2, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv3, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv4, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv5, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv6, "field 'textDay'", TextView.class), Utils.findRequiredViewAsType(source, R.id.gold_day_tv7, "field 'textDay'", TextView.class));
    }

    /**
     * The target is copied to a local and the field cleared before anything else, so a second call
     * sees null and throws instead of touching views again.
     */
    @Override
    public void unbind() {
        TaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the views of the layout that is
        // being released.
        target.mSingDay = null;
        target.recyclerView = null;
        target.more_layout = null;
        target.mWelfareRecycler = null;
        target.task_progress = null;
        target.daily_recycler = null;
        target.tomorrow = null;
        target.task_my_3000_tv = null;
        target.task_my_3 = null;
        target.randomRedPacketView = null;
        target.lotteryView = null;
        target.task_carve_gold = null;
        target.textViews = null;
        target.textDay = null;

        // Each listener captures the fragment through target, so removing it cuts the link from
        // the view back to the fragment. The view reference held here is then dropped as well.
        imageView6View.setOnClickListener(null);
        imageView6View = null;
        randomGoldView.setOnClickListener(null);
        randomGoldView = null;
        taskCarveGoldView.setOnClickListener(null);
        taskCarveGoldView = null;
        imageView7View.setOnClickListener(null);
        imageView7View = null;
        gold1View.setOnClickListener(null);
        gold1View = null;
        goldDay2View.setOnClickListener(null);
        goldDay2View = null;
        goldDay3View.setOnClickListener(null);
        goldDay3View = null;
        goldDay4View.setOnClickListener(null);
        goldDay4View = null;
        goldDay5View.setOnClickListener(null);
        goldDay5View = null;
        goldDay6View.setOnClickListener(null);
        goldDay6View = null;
        goldDay7View.setOnClickListener(null);
        goldDay7View = null;
        answerOneLayoutView.setOnClickListener(null);
        answerOneLayoutView = null;
    }
}
