/*
 * Gathers static helpers that the app's pages call directly: a feedback dialog that leads into a
 * prefilled mail draft, and launches of the in-app web page, an app-store page, a given activity
 * class or an external browser. It also renders a view into a bitmap, decodes a bitmap file and
 * splits a millisecond count into clock text. The methods keep no state of their own; the mail and
 * bitmap code read the context, clipboard helper and mWidth/mHeight from FlowExpactApplication.
 * The mail and store paths turn launch failures into toasts, openUrlInBrowser skips the launch
 * when nothing can handle the URL, and Jump_web and Jump_Common start their intent without any
 * check.
 */
package com.selvobex.flowexpact.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.selvobex.flowexpact.FlowExpactApplication;
import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Utils.PhoneUtil;
import com.selvobex.flowexpact.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

//各种杂七杂八的功能
public class HandleFunction01 {
    //邮箱发送，反馈问题
    public static void feedback(final Context context){
        // Only the confirm button leads on to sendMail; the cancel listener is empty, so
        // dismissing just closes the dialog.
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：feedback@mail.example", "取消", "现在去发邮件", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
               sendMail(context);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

    }

    //真正的发送邮件的逻辑
    //只发送文本
    private static void sendMail(Context context) {
        try {
            // The address goes to the clipboard before the mail intent is tried, so the user still
            // has it if no mail app takes the intent and the catch below runs.
            FlowExpactApplication.getInstance().CopyToClipboard("feedback@mail.example");
            ToastUtil.success("邮箱地址复制成功！");
            // ACTION_SENDTO with a mailto: data URI limits the choice to apps that handle mail
            // addresses.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body lists the phone model and Android version, each on its own line, followed
            // by the text of R.string.qsn.
            String str = "【手机品牌】" + PhoneUtil.getModel() +
                    "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    FlowExpactApplication.getContext().getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject is the app name, wrapped by getString in 《》 brackets, followed directly
            // by the phone brand.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            intent.putExtra(Intent.EXTRA_TEXT, str);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the given context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }

    /**
     * Resolves the resource through the application context and wraps it in 《》, so a resource text
     * X comes back as 《X》.
     */
    private static String getString(int res_id) {
        return "《" + FlowExpactApplication.getContext().getString(res_id) + "》";
    }

    //跳转网页
    public static void Jump_web(Context context, String title, String url) {

        // The page title and address travel as the "title" and "url" extras. Unlike Jump_Common,
        // this method adds no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到应用市场（小米手机为市场的搜索页面，其他为应用详情页）
     */
    public static void go_new(Context context) {

        // When YYPerUtils.isXiaoMi() is true, the store opens on a search for the app name;
        // otherwise it opens the details page for this package name.
        if (YYPerUtils.isXiaoMi()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + context.getString(R.string.app_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));//包名
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }


        }
    }

    /**
     * 进行页面的跳转
     *
     * @param context
     * @param aclass
     * @param <T>
     */
    public static <T> void Jump_Common(Context context, Class<T> aclass) {
        Intent intent = new Intent(context, aclass);
        if (!(context instanceof Activity)) {
            // 不是activity context，跳转需要添加new Task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Renders a view to a bitmap. layoutView first measures and lays the view out at the
     * application's mWidth and up to 10000 px tall, and the bitmap then takes the resulting width
     * and height, so the view is sized even if it was never laid out on screen.
     */
    public static Bitmap loadBitmapFromView(View v) {
        layoutView(v);
        int w = v.getWidth();
        int h = v.getHeight();

        // If layout left a width or height of 0, Bitmap.createBitmap throws
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Clearing to transparent keeps any area the view does not paint see-through in the
        // ARGB_8888 result.
        c.drawColor(Color.TRANSPARENT);
        v.layout(0, 0, w, h);

        v.draw(c);
        return bmp;
    }

    private static void layoutView(View view) {

        int screenWidth = FlowExpactApplication.mWidth;
        int screenHeight = FlowExpactApplication.mHeight;

        // Width is forced to exactly mWidth, while height may grow up to 10000 px, so tall content
        // is measured at its full height within that cap.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);

        //1.先按屏幕尺寸进行首次布局
        view.layout(0, 0, screenWidth, screenHeight);
        //2.获取控件想要占据的宽高
        view.measure(measuredWidth, measuredHeight);
        //3.指定当前宽高进行布局
        // 获取控件当前测量的宽高，指定控件的布局位置,此处为左上角(0,0)位置开始布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    }

    //通过路径转换成bitmap
    public static Bitmap convertBitmapTo(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers must check the result.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 打开浏览器软件
     * 使用系统浏览器或弹出让用户选择使用哪个浏览器
     *
     * @param context
     * @param url
     */
    public static void openUrlInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can handle the URI, the method returns without doing anything, which
        // avoids ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {//是否有已存在的浏览器可以
            context.startActivity(intent);
        }
    }

    /**
     * 格式化时间，转化成string
     *
     * @param time
     * @return [0] 为 00:00:00，[1] 为百分之一秒的两位数
     */
    //单位从毫秒转换成00：00:00格式
    public static StringBuilder[] getTimeFormat(long time) {
        // Worked example: time = 3723456 ms gives seconds = 3723, sec = 3, min = 62 % 60 = 2, hour
        // = 1 and mill = 372345 % 100 = 45, so the result is "01:02:03" and "45".
        long seconds = time / 1000;
        //秒
        int sec = (int) (seconds % 60);
        //分
        int min = (int) ((seconds / 60) % 60);
        //时
        int hour = (int) (seconds / 3600);
        //百分之一秒
        int mill = (int) (time / 10 % 100);
        StringBuilder[] stringBuilder = new StringBuilder[]{
                new StringBuilder(),
                new StringBuilder()
        };
        // Each field below 10 gets a leading '0', so every part is two digits wide.
        if (hour < 10) {
            stringBuilder[0].append('0').append(String.valueOf(hour));
        } else {
            stringBuilder[0].append(String.valueOf(hour));
        }
        stringBuilder[0].append(':');

        if (min < 10) {
            stringBuilder[0].append('0').append(String.valueOf(min));
        } else {
            stringBuilder[0].append(String.valueOf(min));
        }

        stringBuilder[0].append(':');

        if (sec < 10) {
            stringBuilder[0].append('0').append(String.valueOf(sec));
        } else {
            stringBuilder[0].append(String.valueOf(sec));
        }
        if (mill < 10) {
            stringBuilder[1].append('0').append(mill);
        } else {
            stringBuilder[1].append(mill);
        }
        return stringBuilder;
    }
}
