/*
 * Runs several experiments from one screen. A button plays BGMHelper's wrong sound ten times, five
 * seconds apart. Touches on the content view are logged. In onCreate, a one-shot RxJava stream
 * runs and an asynchronous Retrofit request for the word book list is sent. Other helpers move and
 * resize an overlay button and a popup window to a clicked view's position, and they need
 * floatingButton, windowManager and popupWindow set first. Results are logged under the FLog tag,
 * except the play count, which is also toasted.
 */
package com.pelnerex.smartword.activity.lab;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.task.word.book.WordBookListResult;
import com.saltedfishcaptain.flog.FLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LabActivity extends AppCompatActivity {
    ImageView toastIv;
    View view;
    TextView magicTv;
    TextView textView;
    private TextView popTv;
    private PopupWindow popupWindow;
    private View floatView;
    private WindowManager windowManager;
    private Button floatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);

        toastIv = (ImageView) findViewById(R.id.anim_iv);
        view = findViewById(R.id.matrix_frame_layout);
        magicTv = (TextView) findViewById(R.id.magic_tv);
        textView = (TextView) findViewById(R.id.text);

        View playAudioBtn = findViewById(R.id.play_audio_tv);
        playAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }

            // Posts one run 5000 ms later on the frame layout's queue. Each run plays, toasts the
            // count and schedules the next, so plays land at 5 s, 10 s and so on up to 50 s, and
            // the eleventh run sees playTimes at 10 and stops. Every click starts its own chain,
            // but all chains share playTimes, so together they stop after ten plays.
            private void play() {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playTimes >= 10) {
                            return;
                        }
                        playTimes++;
                        BGMHelper.startWrongBGM();
                        ToastUtil.toastShort(LabActivity.this, "playTimes：" + playTimes);
                        play();
                    }
                }, 5000);
            }
        });


        findViewById(R.id.content_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs every touch with an empty message, plus an "up" line when the gesture ends.
                // Returning false leaves the event to the view's own handling.
                FLog.tag("XZY_STEP").singleLine().showTime().print("");

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    FLog.tag("XZY_STEP").singleLine().showTime().print("up");
                }
                return false;
            }
        });
        rxjava();
        retrofit();
    }

    /**
     * Adds a 200 x 100 px button as its own transparent window through the activity's
     * WindowManager. With FLAG_NOT_TOUCH_MODAL, touches outside that window go to the windows
     * behind it.
     */
    private void initCustomWindow() {
        floatingButton = new Button(this);
        floatingButton.setText("button");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                200,//窗口宽度
                100,//窗口高度
                0,
                0,
                PixelFormat.TRANSPARENT
        );
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

        windowManager = this.getWindowManager();
        windowManager.addView(floatingButton, params);
    }

    /**
     * Copies the view's x and y into the overlay's params and grows it by one pixel each way per
     * call, so after three calls a 200 x 100 button is 203 x 103. It is then removed and added
     * again with the same edited params object.
     */
    private void updateButtonPosition(View view) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingButton.getLayoutParams();
        layoutParams.x = (int) view.getX();
        layoutParams.y = (int) view.getY();

        layoutParams.width++;
        layoutParams.height++;
        windowManager.removeViewImmediate(floatingButton);
        windowManager.addView(floatingButton, layoutParams);
    }

    private void updateFloatViewPosition(View view) {
    }

    private void initCustomView() {
    }

    private void initPopWindow() {
        magicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButtonPosition(magicTv);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButtonPosition(textView);
            }
        });
    }

    /**
     * The first call shows the popup at 200 x 100 px at the view's position on the decor view.
     * While it is showing, later calls move it there and grow it by one pixel each way.
     */
    private void showPopWindow(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.update((int) view.getX(), (int) view.getY(), popupWindow.getWidth() + 1, popupWindow.getHeight() + 1);
        } else {
            popupWindow.setWidth(200);
            popupWindow.setHeight(100);
            popupWindow.showAtLocation(getWindow().getDecorView(), 0, (int) view.getX(), (int) view.getY());
        }
    }

    private void retrofit() {
        String BASE_URL = "http://api.test.example";
        Retrofit retrofit = new Retrofit.
                Builder()
                .baseUrl(BASE_URL).
                        addConverterFactory(GsonConverterFactory.create())
                .build();

        APIInterface apiService =
                retrofit.create(APIInterface.class);

        // The header path is the @GET path without its leading slash, which getHeader adds back.
        Call<WordBookListResult> book = apiService.get(getParam(), getHeader("word/book/v1.0.0/list"));
        book.enqueue(new retrofit2.Callback<WordBookListResult>() {
            @Override
            public void onResponse(Call<WordBookListResult> call, Response<WordBookListResult> response) {

                // A response without a body is logged as "null"; a failed call is logged by its
                // exception message.
                if (response == null || response.body() == null) {
                    FLog.tag("XZY_STEP").singleLine().showTime()
                            .print("null");
                    return;
                }
                FLog.tag("XZY_STEP").singleLine().showTime()
                        .print(response.body().getInfo());
            }

            @Override
            public void onFailure(Call<WordBookListResult> call, Throwable t) {
                FLog.tag("XZY_STEP").singleLine().showTime()
                        .print(t.getMessage());

            }
        });
    }

    @NonNull
    private Map<String, String> getParam() {
        Map<String, String> map = new HashMap<>();
        // @QueryMap takes strings, so string concatenation turns the numbers into "0" and "50".
        map.put("start", 0 + "");
        map.put("count", 50 + "");
        return map;
    }


    private HashMap<String, String> getHeader(String url) {

        HashMap<String, String> header = new HashMap<>();
        // The helper fills the map for the path. Null values are then set to empty strings because
        // Retrofit rejects a header map holding a null value. Changing values in place is allowed
        // during iteration.
        GSHttpRequest.GSHttpRequestHelper.setHeader(header, "/" + url);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }

        return header;
    }

    /**
     * With no schedulers, the stream runs synchronously inside subscribe. It logs onSubscribe,
     * then onNext 1, 2 and 3, then onComplete, all before onCreate calls retrofit().
     */
    private void rxjava() {
        //第一步，初始化Observable
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(1);
                emitter.onNext(2);
                emitter.onNext(3);
                emitter.onComplete();

            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                FLog.tag("XZY_STEP").singleLine().showTime()
                        .print("onSubscribe");

            }

            @Override
            public void onNext(Integer value) {
                FLog.tag("XZY_STEP").singleLine().showTime()
                        .print("onNext %d", value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                FLog.tag("XZY_STEP").singleLine().showTime()
                        .print("onComplete");
            }
        });
    }

    /**
     * Counts plays across all chains and is never reset, so the sound loop runs only once per
     * activity instance.
     */
    private int playTimes = 0;
}
