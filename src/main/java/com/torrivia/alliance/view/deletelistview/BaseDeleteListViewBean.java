/*
 * Base bean that carries a SlideView, reachable both as a public field and through getSlideView
 * and setSlideView.
 */
package com.torrivia.alliance.view.deletelistview;

public class BaseDeleteListViewBean {

    public SlideView slideView;

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }


}
