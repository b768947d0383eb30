/*
 * Groups the splash screen's presenter and model interfaces, plus empty task and view interfaces;
 * SplashPresenter and SplashModel implement the first two.
 */
package com.pelnerex.smartword.activity.splash;

public interface SplashContract {

    interface Presenter {
        void start();

        void onPause();
    }

    interface Task {

    }

    interface Model {
        String getUID();

        void logout();
    }

    interface View {

    }
}
