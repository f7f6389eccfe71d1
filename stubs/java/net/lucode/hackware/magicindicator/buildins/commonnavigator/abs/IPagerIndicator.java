// Stand-in for MagicIndicator's IPagerIndicator: a view drawn behind the titles, marking the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}
