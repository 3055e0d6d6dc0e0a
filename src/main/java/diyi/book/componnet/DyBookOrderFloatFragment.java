/*
 * Places a floating purchase overlay over a book reader and keeps it in step with the book's order
 * data. onAttach inflates the overlay into the controller's book container or the window decor
 * view. It reads the engine type, book id and order JSON from the arguments, then calls
 * refreshOrderView, which decides from the engine type and the order info which of three buy
 * buttons to show. Order info can also arrive later through a sticky EventBus initialization
 * event; registration happens in onActivityCreated and ends in onDestroy. Pay and login events
 * lead either to the controller reloading its data or to reopening the book after a one-second
 * delay behind a loading dialog.
 */
package diyi.book.componnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.dialog.DialogUtil;
import com.jalrorix.commonlib.event.FinishLoginEvent;
import com.jalrorix.commonlib.event.PaySuccessEvent;
import com.jalrorix.tools.AppContextHolder;

import core.book.DianDuBookUtils;

import diyi.book.R;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.views.DyComponentClickReadActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import jalrorix.booksdk.bean.BookEngineParam;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.BookOpenResult;
import jalrorix.booksdk.event.RJPayEvent;
import jalrorix.booksdk.sdk.BookOpenController;
import jalrorix.booksdk.sdk.BookOpenController.EmptyOpenBookListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DyBookOrderFloatFragment extends Fragment {
    /**
     * Assigned from outside this class; when it is null, onAttach falls back to the decor view and
     * refreshOrderView passes orderLayout as the member component's parent.
     */
    public DyBaseClickReadController controller;
    public ConstraintLayout renjiaoBuyButton;
    private TextView renjiaoButtonTitle;
    public ConstraintLayout digitalBuyButton;
    private TextView digitalSubtitle;
    private TextView digitalTitle;
    public TextView magicBuyButton;
    /**
     * Built anew by each refreshOrderView call that gets past the renjiao branch; released and
     * cleared in onDetach.
     */
    public BookMemberComponent orderFloatHelper;
    String bookId;
    /**
     * The reader activity that prepared this book. Clearing its url makes the next open of the
     * same book load it in full.
     */
    DyComponentClickReadActivity prepareHandler;
    boolean isProVersion;
    /**
     * Null until the arguments JSON or the sticky init event supplies it; while null,
     * refreshOrderView draws nothing and handleEvent accepts the next init event.
     */
    BookMagicInfo.OrderInfoBean orderInfo;
    /**
     * The container orderLayout was added to, and the view whose tree observer carries
     * windowAttachListener.
     */
    private ViewGroup attachedParent;
    private ViewGroup orderLayout;
    /**
     * Read from the arguments and compared by its getValue string to choose the buy button.
     */
    private BookOpenEngineBean.EngineType engineType;
    boolean initialized = false;
    private BookInitializeBean initBean;

    private DialogUtil.LoadingDialog loadingDialog;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids a second registration for the same instance; because handleEvent is
        // sticky, registering here delivers any pending BookInitializeBean at once, after onAttach
        // has already read the arguments.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d("DyBookFloatFragment", "onAttach");
        Activity activity = getActivity();
        if (activity instanceof DyComponentClickReadActivity) {
            prepareHandler = (DyComponentClickReadActivity) activity;
        }
        Bundle arguments = getArguments();
        // Without arguments there is no engine type or book id, so the fragment removes itself;
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state.
        if (arguments == null) {
            Logger.w("DyBookFloatFragment", "The bundle is null,we will quit");
            Logger.w("DyBookFloatFragment", "quit");
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (attachedParent != null) {
                attachedParent.getViewTreeObserver().removeOnWindowAttachListener(windowAttachListener);
            }
            return;
        }
        if (activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated without a root so the MATCH_PARENT params below decide its size in the
            // container.
            orderLayout = (ViewGroup) inflater.inflate(R.layout.dy_book_order_layout, null);
            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Fall back to the window's decor view when the controller has no container
            ViewGroup contianer = controller != null ? controller.getBookContainerView() : null;
            if (contianer == null) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                contianer = decorView;
            }

            attachedParent = contianer;
            contianer.addView(orderLayout, viewParams);
            renjiaoBuyButton = (ConstraintLayout) orderLayout.findViewById(R.id.renjiao_buy_button_pro);
            digitalBuyButton = (ConstraintLayout) orderLayout.findViewById(R.id.buy_button_digital);
            digitalSubtitle = (TextView) orderLayout.findViewById(R.id.digital_subtitle);
            digitalTitle = (TextView) orderLayout.findViewById(R.id.digital_title);
            magicBuyButton = (TextView) orderLayout.findViewById(R.id.magic_buybutton);
            renjiaoButtonTitle = (TextView) orderLayout.findViewById(R.id.renjiao_buy_button_title);
            // Tablets get a separate background drawable for the magic button.
            magicBuyButton.setBackground(ContextCompat.getDrawable(getContext(),
                    DensityKt.isPad(getContext()) ? R.drawable.bg_member_open_btn_pad : R.drawable.bg_member_open_btn));
            if (attachedParent != null) {
                // Raises the overlay once the container reaches a window; see
                // windowAttachListener.
                attachedParent.getViewTreeObserver().addOnWindowAttachListener(windowAttachListener);
            }

        }

        // The engine type must be present in the arguments, because refreshOrderView dereferences
        // it on every call.
        engineType = (BookOpenEngineBean.EngineType) arguments.getSerializable("engine_type");
        engineType.getValue();
        bookId = arguments.getString("book_id");
        String string = arguments.getString("book_order_json");
        isProVersion = arguments.getBoolean("isProVersion");
        // An empty or missing order JSON leaves orderInfo null, so the first refresh shows nothing
        // until handleEvent supplies data.
        if (!TextUtils.isEmpty(string)) {
            orderInfo = new Gson().fromJson(string, BookMagicInfo.OrderInfoBean.class);
        }

        refreshOrderView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d("DyBookFloatFragment", "onDetach");

        // The layout is detached only while it still has a parent; nulling it keeps
        // windowAttachListener from raising a removed view.
        if (orderLayout != null && orderLayout.getParent() != null) {
            ((ViewGroup) orderLayout.getParent()).removeView(orderLayout);
            orderLayout = null;
        }

        // Pairs with the creation of the member component in refreshOrderView.
        if (orderFloatHelper != null) {
            orderFloatHelper.release();
            orderFloatHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events keep arriving after onDetach
        // until the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public final void dismissLoading(AppCompatActivity activity) {
        // A finishing activity is skipped and loadingDialog stays set; otherwise the dialog is
        // dismissed with state loss allowed and the reference is cleared, so a repeated call does
        // nothing.
        if (activity.isFinishing()) return;
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }

    }

    public final void setHelperVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        if (orderFloatHelper != null && orderFloatHelper.overlayView != null) {
            orderFloatHelper.overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void refreshOrderView() {
        if (orderInfo == null)
            return;
        // The member component is parented to the controller's root view when there is a
        // controller, else to the overlay itself.
        ViewGroup parent = controller != null ? controller.getRootView() : orderLayout;
        // Case one: a renjiao engine whose exp_button has a non-empty action shows only the
        // renjiao button and returns before any member component is built.
        if (engineType.getValue().equals(BookOpenEngineBean.EngineType.ENGINE_SDK_RENJIAO.getValue())
                && orderInfo.exp_button != null
                && orderInfo.exp_button.action != null
                && !TextUtils.isEmpty(orderInfo.exp_button.action.toString())
        ) {

            renjiaoBuyButton.setVisibility(View.VISIBLE);
            magicBuyButton.setVisibility(View.GONE);
            digitalBuyButton.setVisibility(View.GONE);

            renjiaoBuyButton.setOnClickListener(this::onViewClicked);
            return;
        } else if (controller != null && controller.isShumeiEngine()) {

            renjiaoBuyButton.setVisibility(View.GONE);
            magicBuyButton.setVisibility(View.GONE);
            digitalBuyButton.setVisibility(View.VISIBLE);

            // With no subtitle, the title is pushed down by a 50 px top margin; setMargins works
            // in pixels, so the visible gap depends on screen density.
            if (TextUtils.isEmpty(orderInfo.buy_button.subtitle.toString())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) digitalTitle.getLayoutParams();
                layoutParams.setMargins(0, 50, 0, 0);
                digitalTitle.setLayoutParams(layoutParams);
            }

        }
        // Built for every order view that reaches this point, replacing any earlier reference.
        orderFloatHelper = new BookMemberComponent(this, parent, getContext(), controller, orderInfo);
        // An action with an alertinfo key is handled by the member component's own click binding,
        // and only for the V2 pro experience engine; other engines see no button change here.
        if (orderInfo.buy_button != null && orderInfo.buy_button.action != null && orderInfo.buy_button.action.has("alertinfo")) {
            if (engineType.getValue().equals(BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP.getValue())) {
                //  show magic buy button
                renjiaoBuyButton.setVisibility(View.GONE);
                magicBuyButton.setVisibility(View.VISIBLE);
                digitalBuyButton.setVisibility(View.GONE);
                magicBuyButton.setText(orderInfo.buy_button.title.toString());
                orderFloatHelper.bindClick(magicBuyButton);
            }

        } else {
            // Without alertinfo, the V2 pro experience button sends clicks through onBuyClick
            // instead.
            if (engineType.getValue().equals(BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP.getValue()) && orderInfo.buy_button != null) {
                //  show magic buy button
                renjiaoBuyButton.setVisibility(View.GONE);
                magicBuyButton.setVisibility(View.VISIBLE);
                digitalBuyButton.setVisibility(View.GONE);
                magicBuyButton.setText(orderInfo.buy_button.title.toString());
                magicBuyButton.setOnClickListener(this::onBuyClick);
            }

        }


    }

    private void onBuyClick(View view) {
        // The click reaches handleJsonMessage only when the buy button has an action.
        if (orderInfo.buy_button.action != null)
            handleJsonMessage(orderInfo.buy_button.action);
    }

    private void onViewClicked(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleJsonMessage(JsonObject message) {
        // The message is only logged; every call reports page-limit type 2 to the controller
        // whatever the message holds.
        Logger.d("handleJsonMessage: " + message);

        int type;
        type = 2;
        controller.onPageLimitReached(type);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(BookInitializeBean initialSuccessBean) {
        // Once order info exists, later init events are ignored and the sticky event is not
        // removed.
        if (orderInfo != null) return;
        if (initialSuccessBean != null) {
            initBean = initialSuccessBean;
            orderInfo = initialSuccessBean.current_init_info.order_info;
        }
        refreshOrderView();

        // Removing the sticky event stops it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(initialSuccessBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRJPayEvent(RJPayEvent event) {
        // The event's book id is only logged and not compared with bookId; the existing buy action
        // is replayed, so a pay event ends in the same page-limit call as a buy click.
        Logger.d("DyBookFloatFragment", "handleRJPayEvent,bookId:" + event.getBookId());
        if (orderInfo != null && orderInfo.buy_button != null && orderInfo.buy_button.action != null) {
            Logger.d("DyBookFloatFragment", "handleRJPayEvent,action:" + orderInfo.buy_button.action);
            handleJsonMessage(orderInfo.buy_button.action);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLogin(FinishLoginEvent event) {
        Logger.d("DyBookFloatFragment", "登录成功：");
        if (event.success) {
            // A findActivityIndex result of -1 means no ComponentClickReadActivity is on the
            // stack; then the book is reopened and the current activity is finished on success.
            // Inside the click-read activity, the controller only reloads its engine data.
            if (DianDuBookUtils.isPRViewActivity(getActivity()) && AppContextHolder.findActivityIndex("ComponentClickReadActivity") == -1) {
                reopenBook(true);

            } else if (getActivity() instanceof DyComponentClickReadActivity) {
                if (controller != null) {
                    controller.refreshEngineData();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaySuccessEvent(PaySuccessEvent event) {
        Logger.d("DyBookFloatFragment", "handlePaySuccessEvent,bookid:" + event.bookId);
        // Only the PR view activity reacts, and the reopen waits for the next ON_RESUME so it runs
        // when the activity is back in front.
        if (!DianDuBookUtils.isPRViewActivity(getActivity())) {
            return;
        }

        if (getActivity() instanceof AppCompatActivity) {
            // Reopen the book once the activity comes back to the foreground
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // The observer removes itself before acting, so it fires once per pay
                        // event.
                        getActivity().getLifecycle().removeObserver(this);
                        Logger.d("DyBookFloatFragment",
                                "PRViewActivity or SimpleNoActionBarTouchLearnActivity onResume");
                        // closePrevious is computed again at resume time and decides whether the
                        // activity finishes after the reopen succeeds.
                        boolean closePrevious = DianDuBookUtils.isPRViewActivity(getActivity());
                        reopenBook(closePrevious);
                    }
                }
            });

        }

    }

    private void reopenBook(boolean closePrevious) {
        // Waits one second, then opens bookId on the main thread; the loading dialog appears at
        // subscription, before the wait begins.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showOpeningDialog(disposable);
                })
                .subscribe(new Consumer<Long>() {
                    // Both keep their initial values, so the engine type sent is an empty string
                    // and the reopen loads the book instead of only fetching data.
                    final BookOpenEngineBean.EngineType forcedEngineType = null;
                    final boolean onlyGetData = false;

                    @Override
                    public void accept(Long tick) throws Exception {
                        if (!(getActivity() instanceof AppCompatActivity)) {
                            return;
                        }
                        String engineType = forcedEngineType != null ? forcedEngineType.getValue() : "";
                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        // The listener below finishes the old activity on success, closes the
                        // loading dialog in onFinally and logs failures.
                        BookOpenController.getInstance().openBook(activity,
                                new BookEngineParam(bookId)
                                        .setOnlyOpenBook(true)
                                        .setOnlyGetData(onlyGetData)
                                        .setEngineType(engineType),
                                new EmptyOpenBookListener() {

                                    @Override
                                    public void onPreEvent() {
                                        super.onPreEvent();
                                    }


                                    @Override
                                    public void onSuccess(BookOpenResult result) {
                                        super.onSuccess(result);

                                        // The old activity is finished only after the new open has
                                        // succeeded, so a failed open leaves the reader in place.
                                        if (closePrevious) {
                                            Logger.d("DyBookFloatFragment", "打开的仍然是人教SDK，关闭上一个人教SDK");
                                            activity.finish();

                                        }


                                        if (onlyGetData) {
                                            try {
                                                orderInfo = result.getInitBean().current_init_info.order_info;

                                            } catch (Exception e) {
                                                Logger.e("DyBookFloatFragment", "Failed to refresh bookOrder after paySuccess,we will quit");
                                                orderInfo = null;
                                            }

                                            refreshOrderView();
                                        }


                                    }

                                    @Override
                                    public void onFinally() {
                                        super.onFinally();
                                        // Closes the dialog from showOpeningDialog through the
                                        // activity captured before the open started.
                                        dismissLoading(activity);

                                    }


                                    @Override
                                    public void onFail(BookOpenResult bookOpenResult) {
                                        super.onFail(bookOpenResult);
                                        if (bookOpenResult != null) {
                                            Logger.e("DyBookFloatFragment", "openBook 接口调用报错", bookOpenResult.getThrowable());
                                        }

                                    }


                                }

                        );
                    }
                }).isDisposed();
    }

    private void showOpeningDialog(Disposable disposable) throws Exception {
        // Dismissing first keeps only one dialog tracked in loadingDialog; a null or finishing
        // activity gets no dialog.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            dismissLoading(activity);
            loadingDialog = DialogUtil.showLoadingDialog(activity, "打开书本中...", false, null);
        }
    }

    @Override
    public Context getContext() {
        // When detached, the application is returned instead of null, so drawable lookup and the
        // member component still receive a context.
        Context context = super.getContext();
        if (context == null) {
            return ActivityUtil.application;
        }
        return context;
    }

    private final ViewTreeObserver.OnWindowAttachListener windowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
        @Override
        public void onWindowAttached() {
            Logger.d("DyBookFloatFragment", "onWindowAttached");
            // Bringing the overlay to the front puts it above views the container gained before it
            // reached a window; the listener then removes itself, so this happens once.
            if (orderLayout != null) orderLayout.bringToFront();
            attachedParent.getViewTreeObserver().removeOnWindowAttachListener(this);
        }

        @Override
        public void onWindowDetached() {
            Logger.d("DyBookFloatFragment", "onWindowDetached");

        }
    };

    public final void refreshAndShow() {
        // Rebuilds the buttons, then shows the member overlay if the rebuild created one.
        refreshOrderView();
        setHelperVisible(true);
    }

}
