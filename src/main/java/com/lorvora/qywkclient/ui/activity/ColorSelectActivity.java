/*
 * Shows a grid of fixed colours and returns the tapped one to the caller. onCreate sets the title,
 * registers the screen with ExitApplication, paints the current-colour swatch from the extra and
 * fills the grid with plain coloured views. onItemClick puts COLORS[position] in the result and
 * finishes.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.AbsListView;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

/**
 * Picks the watermark's text colour. Opens on the "last_color" extra (an ARGB int); a tapped
 * colour goes back as the "result" int with RESULT_OK.
 */
public class ColorSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This array sets the grid's order: a tapped position indexes it, so changing the order
     * changes which colour a cell returns.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, Color.LTGRAY,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    private UITitleBar titleBar;
    private View v_current;
    private GridView gv_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_select);
        titleBar = initTitle("选择颜色");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        v_current = findViewById(R.id.v_current);
        // Without the extra, the swatch shows white.
        v_current.setBackgroundColor(getIntent().getIntExtra("last_color", Color.WHITE));
        gv_color = (GridView) findViewById(R.id.gv_color);
        // Cell height is 48 dp converted to pixels; for example, density 2.0 gives 96.
        final int size = (int) (48 * getResources().getDisplayMetrics().density);
        gv_color.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycles convertView. Layout params and colour are set again each time, since a
                // recycled view still shows the colour of its old position.
                View view = convertView != null ? convertView : new View(ColorSelectActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setBackgroundColor(COLORS[position]);
                return view;
            }
        });
        gv_color.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Only a tap sets RESULT_OK. Closing the screen any other way leaves Android's default
        // RESULT_CANCELED with no data.
        data.putExtra("result", COLORS[position]);
        setResult(RESULT_OK, data);
        finish();
    }
}
