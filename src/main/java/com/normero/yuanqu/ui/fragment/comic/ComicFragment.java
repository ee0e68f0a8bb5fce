/*
 * Hosts a five-page ViewPager of comic label fragments under a row of tab labels, restyles the
 * tabs whenever the page changes, and may show a recommendation dialog after a delay. initView
 * builds the presenter, the views and the adapter with its five child fragments. initListener
 * relies on those fields, so it must run after initView; it wires the clicks and page changes,
 * picks the starting page from the user's gender, starts a 15-second popup timer on the first run,
 * and asks the presenter for a recommendation. The presenter's reply is stored in bean on the UI
 * thread, and the timer's onFinish shows PicDialog only if that reply has arrived.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicCommendBean;
import com.normero.yuanqu.presenter.ComicPresenter;
import com.normero.yuanqu.ui.adapter.ComicTopLabelAdapter;
import com.normero.yuanqu.ui.dialog.PicDialog;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.MyApp;
import com.normero.yuanqu.utils.SpUtils;

public class ComicFragment extends BaseFragment implements ComicPresenter.ComicView{

    private LinearLayout search,game;
    private ViewPager viewPager;
    private ComicTopLabelAdapter comicTopLabelAdapter;
    private ComicLabelFragment2 comicLabelFragment2;
    private ComicLabelFragment3 comicLabelFragment3;
    private ComicLabelFragment1 comicLabelFragment1;
    private LinearLayout label_ll;
    private ImageView ic_game;
    private RelativeLayout search_rl;
    private TextView game_text;
    /**
     * Latest recommendation from the presenter. It is null until the first reply, and while it is
     * null the timer finishes without showing a dialog.
     */
    ComicBean bean;
    /**
     * Kept so that a recommendation arriving while the dialog is open can update it in place.
     */
    PicDialog dialog;
    public ComicPresenter presenter;

    private ComicLabelFragment4 comicLabelFragment4;
    private ComicLabelFragment5 comicLabelFragment5;
    private TextView comic_label1,comic_label2,comic_label3,comic_label4,comic_label5;
    private int page;
    /**
     * Pending popup countdown. onFinish and onDestroy null it, and cancel only restarts it while
     * it is non-null, so once the dialog has been shown, tab clicks no longer restart it.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic,container,false);
    }


    private static final int COMICREQUEST_CODE = 91;
    /**
     * Tab titles in page order. Indexes 0–4 map to comic_label1–5 and to the five child fragments,
     * and index 4 is the game page that goGame jumps to.
     */
    private String[] menu = new String[]{"精选", "女生", "男生", "最近更新", "游戏"};



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void fail(int code, String err) {

    }


    @Override
    public void initView(View view) {
        // Created first because initListener calls it, and it is also handed to PicDialog.
        presenter = new ComicPresenter(this, getActivity());
        Log.e("TAG123123","f_init1");
        search = view.findViewById(R.id.search);
        viewPager = view.findViewById(R.id.viewPager);
        label_ll = view.findViewById(R.id.label_ll);
        search_rl = view.findViewById(R.id.search_rl);
        ic_game = view.findViewById(R.id.ic_game);
        game_text = view.findViewById(R.id.game_text);

        comic_label1 = view.findViewById(R.id.comic_label1);
        comic_label2 = view.findViewById(R.id.comic_label2);
        comic_label3 = view.findViewById(R.id.comic_label3);
        comic_label4 = view.findViewById(R.id.comic_label4);
        comic_label5 = view.findViewById(R.id.comic_label5);
        game = view.findViewById(R.id.game);

        comic_label1.setText(menu[0]);
        comic_label2.setText(menu[1]);
        comic_label3.setText(menu[2]);
        comic_label4.setText(menu[3]);
        comic_label5.setText(menu[4]);


        comicTopLabelAdapter = new ComicTopLabelAdapter(getActivity().getSupportFragmentManager());

        comicLabelFragment1 = new ComicLabelFragment1();
        comicLabelFragment2 = new ComicLabelFragment2();
        comicLabelFragment3 = new ComicLabelFragment3();
        comicLabelFragment4 = new ComicLabelFragment4();
        comicLabelFragment5 = new ComicLabelFragment5();
        //子页面请求切换到游戏页
        comicLabelFragment2.setOnLabelAlpha(new ComicLabelFragment2.LabelAlpha() {
            @Override
            public void goGame() {
                viewPager.setCurrentItem(4,false);
            }
        });
        // Reuses ComicLabelFragment2's LabelAlpha type; both child fragments jump straight to page
        // 4 without a scroll animation.
        comicLabelFragment3.setOnLabelAlpha(new ComicLabelFragment2.LabelAlpha() {
            @Override
            public void goGame() {
                viewPager.setCurrentItem(4,false);

            }
        });



        // Add order fixes the page indexes used everywhere below: 0 精选, 1 女生, 2 男生, 3 最近更新, 4 游戏.
        comicTopLabelAdapter.addFragment(comicLabelFragment1);
        comicTopLabelAdapter.addFragment(comicLabelFragment2);
        comicTopLabelAdapter.addFragment(comicLabelFragment3);
        comicTopLabelAdapter.addFragment(comicLabelFragment4);
        comicTopLabelAdapter.addFragment(comicLabelFragment5);
        viewPager.setAdapter(comicTopLabelAdapter);


        Log.e("TAG123123","f_init2");



    }



    @Override
    public void initListener() {
        search_rl.setOnClickListener(v -> {
            // Any navigation restarts the popup countdown, so the dialog waits a full 15 s after
            // the last tab or search tap.
            cancel();
            startActivity(new Intent(getActivity(), ComicSearchActivity.class));
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                page = position;
                comic_label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                comic_label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                comic_label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                comic_label4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                comic_label5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                label_ll.setBackgroundColor(getResources().getColor(R.color.white));
                search_rl.setBackgroundResource(R.drawable.bg_comic_search1);
                ic_game.setImageResource(R.mipmap.ic_game_black);
                game_text.setTextColor(getResources().getColor(R.color.black));
                comic_label1.setTextColor(getResources().getColor(R.color.black));
                comic_label2.setTextColor(getResources().getColor(R.color.black));
                comic_label3.setTextColor(getResources().getColor(R.color.black));
                comic_label4.setTextColor(getResources().getColor(R.color.black));
                comic_label5.setTextColor(getResources().getColor(R.color.black));
                label_ll.setAlpha(1f);
                if (position == 0){
                    Animation(comic_label1);
                    comic_label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }else if (position == 1){
                    Animation(comic_label2);
                    comic_label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }else if (position == 2){
                    Animation(comic_label3);
                    comic_label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }else if (position == 3){
                    Animation(comic_label4);
                    comic_label4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }else if (position == 4){
                    Animation(comic_label5);
                    comic_label5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each label restarts the countdown, then jumps to its page with smoothScroll off; the
        // page listener then does the restyling.
        comic_label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                viewPager.setCurrentItem(0,false);            }
        });
        comic_label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                viewPager.setCurrentItem(1,false);
            }
        });
        comic_label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                viewPager.setCurrentItem(2,false);
            }
        });
        comic_label4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                viewPager.setCurrentItem(3,false);
            }
        });
        comic_label5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                viewPager.setCurrentItem(4,false);
            }
        });
        game.setOnClickListener(view -> {
            cancel();
            viewPager.setCurrentItem(4,false);
        });
        // Starting page: gender 男 selects page 2 (男生), and a missing user or any other gender
        // selects page 1 (女生). Because the listener is already registered and the pager starts at
        // 0, this change fires onPageSelected and styles the chosen tab.
        if (MyApp.userInfoBean !=null && MyApp.userInfoBean.getData().getGender().equals("男")){
            viewPager.setCurrentItem(2);
        }else {
            viewPager.setCurrentItem(1);

        }

        //定时弹窗推荐
        if (SpUtils.getInt(getActivity(),"PIC",0) == 0){
            // PIC is set to 1 straight after the timer starts. Its value read as 0, the default
            // when unset, only before that, so the timed popup is started on that first run alone.
            startPopupTimer();
            SpUtils.putInt(getActivity(),"PIC",1);
        }

        if (MyApp.userInfoBean !=null && MyApp.userInfoBean.getData().getGender().equals("男")){
            // The gender rule matches the starting page: 男 for a male user, otherwise 女.
            presenter.getComicDetailPageRecommendation("男");
        }else {
            presenter.getComicDetailPageRecommendation("女");
        }
    }

    /**
     * Scales the label from 100% to 110% around a pivot at 50% of its width and 60% of its height
     * over 200 ms. No fill-after is set, so the label returns to its normal size when the pulse
     * ends.
     */
    public  void Animation(TextView v) {
        ScaleAnimation sa = new ScaleAnimation(1.0f,  1.1f,  1.0f,  1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.6f);
        sa.setDuration(200);
        v.startAnimation(sa);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void goGame(){
        // Guards calls that arrive before initView has assigned viewPager.
        if (viewPager!=null){
            viewPager.setCurrentItem(4,false);
        }

    }


    //定时弹窗
    private void startPopupTimer() {
        // Cancelling any earlier countdown first keeps at most one timer running.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        //设置一个定时提示框
        countDownTimer = new CountDownTimer(1000*15, 1000 ) {
            @Override
            public void onTick(long l) {
                Log.e("startPopupTimer","" + l);
            }
            @Override
            public void onFinish() {
                // If no recommendation has arrived yet, nothing is shown and countDownTimer stays
                // set, so a later cancel() can still restart the wait.
                if (bean!=null){
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    dialog = new PicDialog(getActivity(),bean,presenter);
                    dialog.show();
                }

            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onFinish cannot build a dialog after the fragment is
        // destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    public void comicDetailPageRecommendation(ComicCommendBean bean) {
        // Results are handed to the UI thread because the fields and dialog are touched there; a
        // reply after detach is dropped.
        Activity activity = getActivity();
        if (activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the reply for a timer that has not yet finished; if the dialog is already
                // showing, it is refreshed with the new data.
                ComicFragment.this.bean = bean.getData();
                if (dialog != null && dialog.isShowing()){
                    dialog.setData(bean.getData());
                }
            }
        });

    }

    public void cancel(){
        // Resets rather than stops: it cancels the pending countdown and starts a fresh 15 s one,
        // and does nothing once the field is null.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            startPopupTimer();
        }
    }
}
