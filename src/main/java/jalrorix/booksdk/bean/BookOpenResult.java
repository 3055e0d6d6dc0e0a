/*
 * Wraps the outcome of an attempt to open a book in one of several shapes: an engine bean, an
 * initialization bean that may carry engine info, an Intent to launch directly, an error, or only
 * an engine type. Each constructor fills just its own fields and leaves the rest null or false.
 */
package jalrorix.booksdk.bean;

import android.content.Intent;

public class BookOpenResult {
    private BookOpenEngineBean engineBean;
    private Intent postcard;//直接跳转fragment
    private BookInitializeBean initBean;
    private boolean preOrder;
    private Throwable throwable;
    /**
     * Set by the type-only, error and Intent constructors; it is kept apart from engineBean and is
     * never read from it.
     */
    private BookOpenEngineBean.EngineType engineType;

    public BookOpenResult(BookOpenEngineBean bookOpenEngineBean) {
        engineBean = bookOpenEngineBean;
    }

    public BookOpenResult(BookInitializeBean bookInitializeBean) {
        initBean = bookInitializeBean;
    }

    public BookOpenResult(Throwable throwable, BookOpenEngineBean.EngineType engineType) {
        this.throwable = throwable;
        this.engineType = engineType;
    }

    public BookOpenResult(BookOpenEngineBean.EngineType engineType) {
        this.engineType = engineType;
    }

    public BookOpenResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public BookOpenResult(Intent postcard, BookOpenEngineBean.EngineType engineType) {
        this.postcard = postcard;
        this.engineType = engineType;
    }

    /**
     * Prefers the directly set engine bean and falls back to initBean.engine_info. It returns null
     * when neither exists, as for results built from a Throwable or an Intent.
     */
    public BookOpenEngineBean getEngineBean() {
        if (engineBean != null) {
            return engineBean;
        }
        if (initBean != null && initBean.engine_info != null) {
            return initBean.engine_info;
        }
        return null;
    }

    public BookInitializeBean getInitBean() {
        return initBean;
    }

    public void setEngineBean(BookOpenEngineBean engineBean) {
        this.engineBean = engineBean;
    }

    public void setInitBean(BookInitializeBean initBean) {
        this.initBean = initBean;
    }

    /**
     * 是否可直接进入成长营
     */
    public boolean isPreOrder() {
        return preOrder;
    }

    public void setPreOrder(boolean preOrder) {
        this.preOrder = preOrder;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public BookOpenEngineBean.EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(BookOpenEngineBean.EngineType engineType) {
        this.engineType = engineType;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isClickRead() {
        if (engineBean != null) {
            return engineBean.isClickread();
        }
        return false;
    }

    public Intent getPostcard() {
        return postcard;
    }
}
