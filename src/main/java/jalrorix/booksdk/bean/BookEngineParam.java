/*
 * Carries the options for one request to open a book engine: which book, engine and product, where
 * to start, and flags that shape the opening, such as a loading state, animations, closing the
 * caller or only fetching data. Callers build it with one of the constructors and then chain the
 * setters that return this; setIsbackAnimashow, setStop, setOpenAnim and setQrcode return void and
 * end a chain. Most fields are package-private, so classes in this package can read them directly
 * and bypass the defaults that getEngineType and getProductType apply.
 */
package jalrorix.booksdk.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class BookEngineParam {
    String jsonurl;
    String bookId;
    String engineType;
    String productType;
    String pageId;
    /** Section (chapter) to open at; read by the book and listen-book openers. */
    public int sectionId;
    String refer;
    boolean showAnswer;
    boolean evaluation;
    String params;
    /**
     * The share view and bitmap are held weakly so this object does not keep them alive; readers
     * must expect get() to return null once they have been collected.
     */
    WeakReference<View> shareView;
    WeakReference<Bitmap> shareBitmap;
    boolean onlyOpenBook;
    boolean onlyGetData;
    boolean shareAnim;
    /**
     * Starts as true, unlike the other flags here, so it stays on unless a caller sets it false.
     */
    public boolean showLoadingOpenBook = true;
    public boolean isPureAudioBook;
    public String modeType;
    public boolean isbackAnimashow;
    JsonObject parameters;
    boolean isNeedCloseSelf;
    boolean isHideWebPage;
    /**
     * Public field also exposed through isStop() and setStop(); both paths read and write the same
     * value.
     */
    public boolean isStop;
    /**
     * Stays 0 until setCampProductId or a direct assignment changes it.
     */
    public int camp_product_id = 0;
    public boolean fromVideoPageExp;

    JsonElement alert_info;
    String bookName;
    BookOpenEngineBean.EngineType currentEngineType;
    boolean isQrcode;
    boolean isDownloadBook;

    public boolean from_listen_book_detail;

    /**
     * Returns this so it can start or join a setter chain.
     */
    public BookEngineParam setCampProductId(int campProductId){
        this.camp_product_id = campProductId;
        return this;
    }

    public boolean isIsbackAnimashow() {
        return isbackAnimashow;
    }

    public void setIsbackAnimashow(boolean b) {
        this.isbackAnimashow = b;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Leaves engineType and productType null, so their getters report "" and "A" until they are
     * set.
     */
    public BookEngineParam(String bookId) {
        this.bookId = bookId;
    }

    public BookEngineParam(String bookId, String engineType, String productType) {
        this.bookId = bookId;
        this.engineType = engineType;
        this.productType = productType;
    }

    public BookEngineParam(String bookId, String engineType, String productType, String pageId, JsonElement alert_info) {
        this.bookId = bookId;
        this.engineType = engineType;
        this.productType = productType;
        this.pageId = pageId;
        this.alert_info = alert_info;
    }

    public String getBookName() {
        return bookName;
    }

    public BookEngineParam setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public BookOpenEngineBean.EngineType getCurrentEngineType() {
        return currentEngineType;
    }

    public BookEngineParam setCurrentEngineType(BookOpenEngineBean.EngineType currentEngineType) {
        this.currentEngineType = currentEngineType;
        return this;
    }

    public boolean isDownloadBook() {
        return isDownloadBook;
    }

    public BookEngineParam setDownloadBook(boolean downloadBook) {
        isDownloadBook = downloadBook;
        return this;
    }

    public boolean isHideWebPage() {
        return isHideWebPage;
    }

    public BookEngineParam setHideWebPage(boolean hideWebPage) {
        isHideWebPage = hideWebPage;
        return this;
    }

    public boolean isOnlyGetData() {
        return onlyGetData;
    }

    public BookEngineParam setOnlyGetData(boolean onlyGetData) {
        this.onlyGetData = onlyGetData;
        return this;
    }

    /**
     * Returns null when setShareView was never called; otherwise the reference is non-null but its
     * referent may already be gone.
     */
    public WeakReference<View> getShareView() {
        return shareView;
    }

    /**
     * Always wraps the argument in a new WeakReference, so passing null gives a non-null reference
     * whose get() is null, and each call replaces the previous reference.
     */
    public BookEngineParam setShareView(View shareView) {
        this.shareView = new WeakReference<>(shareView);
        return this;
    }

    public WeakReference<Bitmap> getShareBitmap() {
        return shareBitmap;
    }

    /**
     * Follows the same wrapping rule as setShareView: a null bitmap still produces a non-null
     * reference.
     */
    public BookEngineParam setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = new WeakReference<>(shareBitmap);
        return this;
    }

    public boolean isShareAnim() {
        return shareAnim;
    }

    public BookEngineParam setShareAnim(boolean shareAnim) {
        this.shareAnim = shareAnim;
        return this;
    }

    public boolean isNeedCloseSelf() {
        return isNeedCloseSelf;
    }

    public BookEngineParam setNeedCloseSelf(boolean needCloseSelf) {
        isNeedCloseSelf = needCloseSelf;
        return this;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public BookEngineParam setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
        return this;
    }

    public boolean isOnlyOpenBook() {
        return onlyOpenBook;
    }

    public BookEngineParam setOnlyOpenBook(boolean onlyOpenBook) {
        this.onlyOpenBook = onlyOpenBook;
        return this;
    }

    public String getRefer() {
        return refer;
    }

    public BookEngineParam setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public String getJsonurl() {
        return jsonurl;
    }

    public BookEngineParam setJsonurl(String jsonurl) {
        this.jsonurl = jsonurl;
        return this;
    }

    public String getParams() {
        return params;
    }

    public BookEngineParam setParams(String params) {
        this.params = params;
        return this;
    }

    public JsonElement getAlert_info() {
        return alert_info;
    }

    public BookEngineParam setAlert_info(JsonElement alert_info) {
        this.alert_info = alert_info;
        return this;
    }

    public String getPageId() {
        return pageId;
    }

    public BookEngineParam setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public boolean getShowAnswer() {
        return showAnswer;
    }

    public BookEngineParam setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        return this;
    }

    public String getBookId() {
        return bookId;
    }

    public BookEngineParam setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public String getEngineType() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case becomes
        // "" and callers never get null here.
        if (TextUtils.isEmpty(engineType)) {
            return "";
        }
        return engineType;
    }

    public BookEngineParam setEngineType(String engineType) {
        this.engineType = engineType;
        return this;
    }

    public String getProductType() {
        if (TextUtils.isEmpty(productType)) {
            // Falls back to "A" for a null or empty product type; for example, the one-argument
            // constructor leaves it null, so this returns "A".
            return "A";
        }
        return productType;
    }

    public BookEngineParam setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public boolean isOpenAnim() {
        return openAnim;
    }

    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }

    /**
     * Declared after its accessors but otherwise an ordinary flag that starts false.
     */
    boolean openAnim;

    public boolean isQrcode() {
        return isQrcode;
    }

    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    public JsonObject getParameters() {
        return parameters;
    }

    public BookEngineParam setParameters(JsonObject parameters) {
        this.parameters = parameters;
        return this;
    }
}
