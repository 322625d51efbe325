/*
 * Builds the settings page as a fragment. It inflates fragment_set and, once the host activity
 * exists, finds the list and the exit button through that activity. It then fills a one-column
 * list from the Set_Enity enum. A tap on a row is dispatched by position to the feedback mail, the
 * app store, the service or privacy web pages, two YYSDK share screens or the Set_main activity,
 * so row order must match the enum's declaration order. The exit button hands off to the
 * application's exit method.
 */
package com.selvobex.flowexpact.Page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.selvobex.flowexpact.AD.ADSDK;
import com.selvobex.flowexpact.Enity.Custom_Enums;
import com.selvobex.flowexpact.FlowExpactApplication;
import com.selvobex.flowexpact.Handle.HandleData;
import com.selvobex.flowexpact.Handle.HandleFunction01;
import com.selvobex.flowexpact.Page.Set_Page.Set_main;
import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.WebViewActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Set extends Fragment implements View.OnClickListener {

    private RecyclerView mSetItems;
    private Button mSetB1;
    private GridLayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment framework attaches the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_set, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it looks up views through
        // getActivity(), which only finds them once the fragment's view is part of the activity's
        // hierarchy.
        init();
    }

    private void init() {
        mSetItems = getActivity().findViewById(R.id.set_items);
        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);

        // Each enum constant becomes one row with its image, its getT1 text and an empty third
        // string. values() keeps declaration order, which fixes the positions the click switch
        // relies on.
        final List<Chu_Recyle01> mItems = Arrays.asList(Custom_Enums.Set_Enity.values()).stream().map(m -> {
            return
                    new Chu_Recyle01(m.getImgs(), m.getT1(), "");
        }).collect(Collectors.toList());

        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        /*绑定布局管理器**/
        mSetItems.setLayoutManager(mLayoutManager);
        // 用来展示分界线
        DefaultItemDecoration mItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divider), HandleData.dp(8), HandleData.dp(8), 0x63);
        mSetItems.addItemDecoration(mItemDecoration);
        final Chu_Recyle_Adapter01 mAdapter = new Chu_Recyle_Adapter01(getActivity(), mItems, true, R.drawable.bianhua02);
        mSetItems.setAdapter(mAdapter);

        // Both text colours are set to white.
        mAdapter.textcolor(Color.WHITE, Color.WHITE);
        mAdapter.set_linsize(50);
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // Only positions 0 to 6 are handled; a tap on any further row from extra enum
                // constants does nothing.
                switch (position) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        // Both agreement pages sit under ADSDK.HOST in a folder named by
                        // ADSDK.appFlag and differ only in the file name, server.html or
                        // private.html.
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 3:
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), Set_main.class));
                        break;
                }
            }

            @Override
            public void checkclick(boolean ischeck, int position) {

            }

            @Override
            public void longclick() {
            }
        });


    }


    @Override
    public void onClick(View v) {
        // set_b1 is the only view registered with this listener, and a tap on it asks the
        // application to exit.
        if (v.getId() == R.id.set_b1) {
            FlowExpactApplication.getInstance().exit();
        }
    }

    /**
     * 邮箱发送，反馈问题
     */
    private void feedback() {
        // Unlike HandleFunction01.feedback, confirming here only copies the address to the
        // clipboard and shows a toast; no mail app is opened.
        YYSDK.getInstance().showSure(getContext(), "联系我们", "我们的邮箱：feedback@mail.example", "取消", "复制邮箱", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                FlowExpactApplication.getInstance().CopyToClipboard("feedback@mail.example");
                ToastUtil.success("复制成功！");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

    }


    /**
     * 跳转我们的webActivity
     */
    private void Jump_web(Context context, String title, String Url) {
        // The intent is started with the fragment's own startActivity, so the host activity
        // launches it and no FLAG_ACTIVITY_NEW_TASK is needed; the context argument only builds
        // the intent.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", Url);
        startActivity(intent);
    }
}
