/*
 * Shows the tools page as a fragment: a two-column grid of tool tiles and a title bar whose menu
 * icon leads to an ad. Views are found through the host activity once it is created, and each tile
 * tap opens one tool activity through HandleFunction01.Jump_Common by position. The fourth tile
 * and the menu icon both depend on ADSDK flags. When ADSDK.mIsGDT is true, neither appears;
 * otherwise onResume shows the icon unless ADSDK.nowCheckVersion starts with "HW".
 */
package com.selvobex.flowexpact.Page;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Recyle_Adapter01;
import com.selvobex.flowexpact.AD.ADSDK;
import com.selvobex.flowexpact.Handle.HandleData;
import com.selvobex.flowexpact.Handle.HandleFunction01;
import com.selvobex.flowexpact.Page.Function.BB_Conversion;
import com.selvobex.flowexpact.Page.Function.Square;
import com.selvobex.flowexpact.Page.Function.Traffic_Conversion;
import com.selvobex.flowexpact.Page.Function.YeMoney;
import com.selvobex.flowexpact.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the three title bar callbacks, only onMenuClick does anything.
 */
public class Toolbox extends Fragment implements TitleBarView.onItemClickListener {
    private RecyclerView mToolboxCustom;
    private TitleBarView mToolboxTitlebar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbox, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getActivity(), so init waits until the activity has been
        // created.
        init();

    }


    private void init() {
        mToolboxTitlebar = getActivity().findViewById(R.id.toolbox_titlebar);
        mToolboxCustom = getActivity().findViewById(R.id.toolbox_custom);

        mToolboxTitlebar.setOnItemClickListener(this);
        // Two columns, so the tiles fill rows of two.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        /*绑定布局管理器**/
        mToolboxCustom.setLayoutManager(mLayoutManager);
        // 用来展示分界线
        DefaultItemDecoration mItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divider), HandleData.dp(8), HandleData.dp(8), 0x63);
        mToolboxCustom.addItemDecoration(mItemDecoration);

        // List order sets the tile positions 0 to 3 that the click switch below maps to
        // activities.
        final List<Recyle01> datas = new ArrayList<>();
        datas.add(new Recyle01("流量换算", R.drawable.traffic, 0L));
        datas.add(new Recyle01("出生到现在几个月了？", R.drawable.time, 0L));
        datas.add(new Recyle01("面积换算", R.drawable.square, 0L));
        // The fourth tile is added only when ADSDK.mIsGDT is false, so position 3 and YeMoney can
        // only be reached then.
        if (!ADSDK.mIsGDT) {
            datas.add(new Recyle01("线报", R.drawable.traffic_, 0L));
        }

        final Recyle_Adapter01 mAdapter = new Recyle_Adapter01(getActivity(), datas, true, R.drawable.bianhua02);
        // The first colour, 0, is the same value as Color.TRANSPARENT; the second is white.
        mAdapter.textcolor(0, Color.WHITE);
        mToolboxCustom.setAdapter(mAdapter);

        // 调整item的大小
        mAdapter.set_linsize(118);
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int position) {
                // Each position opens its tool through Jump_Common, which adds
                // FLAG_ACTIVITY_NEW_TASK only if the context is not an Activity.
                switch (position) {
                    case 0:
                        HandleFunction01.Jump_Common(getActivity(), Traffic_Conversion.class);
                        break;
                    case 1:
                        HandleFunction01.Jump_Common(getActivity(), BB_Conversion.class);
                        break;
                    case 2:
                        HandleFunction01.Jump_Common(getActivity(), Square.class);
                        break;
                    case 3:
                        HandleFunction01.Jump_Common(getActivity(), YeMoney.class);
                        break;
                }
            }

            @Override
            public void longclick() {
                // A long press hands the same list back to the adapter with both flags false.
                mAdapter.setData(datas, false, false);
            }

            @Override
            public void checkclick(boolean ischeck, int position) {

            }
        });


    }

    @Override
    public void onBackClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {//点击线报
        // The ad result is ignored: the thank-you toast shows whether isSuccess is true or false.
        ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuccess) {
                ToastUtil.info("感谢支持！");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is rechecked on every resume, so a change to ADSDK.mIsGDT or nowCheckVersion
        // made while the page was away takes effect on return.
        if (ADSDK.mIsGDT) {
            mToolboxTitlebar.showIvMenu(false);
        } else {
            Log.d("测试", "测试在此" + ADSDK.nowCheckVersion);
            // A version name starting with "HW" hides the menu just as mIsGDT does; any other name
            // shows it.
            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mToolboxTitlebar.showIvMenu(false);
            } else {
                mToolboxTitlebar.showIvMenu(true);
            }
        }
    }
}
