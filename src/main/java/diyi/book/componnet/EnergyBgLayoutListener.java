/*
 * Reports the top image's height to the component's controller once layout gives it a nonzero
 * height. It then unregisters itself, so it reports only once.
 */
package diyi.book.componnet;

import android.view.ViewTreeObserver;

import com.brirafen.tools.utils.Logger;

final class EnergyBgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EnergyComponent comp;

    EnergyBgLayoutListener(EnergyComponent component) {
        this.comp = component;
    }

    @Override
    public final void onGlobalLayout() {
        int height = comp.topScrollImage.getHeight();
        // Layout passes that run before the image is measured give zero and are skipped, which
        // leaves the listener registered for the next pass.
        if (height != 0) {
            Logger.d("EnergyAbstractComponent", "energy bg height:" + height);

            comp.mController.setEnergyBgHeight(comp.topScrollImage.getHeight());

            comp.topScrollImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
