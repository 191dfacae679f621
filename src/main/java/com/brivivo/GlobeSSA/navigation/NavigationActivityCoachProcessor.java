/*
 * Drives one-time coach-mark overlays on MainActivity. Each overlay has a coach_spiel view that
 * slides in and a coach_glow view that fades in, both over 500 ms, built by createCoachAnimator.
 * Tapping the overlay reverses both animations. When the slide-out ends, a UserStatePreferences
 * flag is set so the overlay is not chosen again, and the overlay is hidden. processV7Coach shows
 * at most one of three main-screen overlays per call, picked by the first unset flag, and calls
 * mainActivity.processCoach() on dismissal. processV7CoachDrawer handles the drawer overlay on its
 * own and does not call processCoach().
 */
package com.brivivo.GlobeSSA.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.Display;
import android.view.View;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.util.ScreenUtil;

public class NavigationActivityCoachProcessor {

    /**
     * These property names go to ObjectAnimator.ofFloat, which resolves them to the View setters
     * setTranslationX, setTranslationY and setAlpha; a misspelled name leaves the animator with no
     * setter to call.
     */
    public static final String ANIMATOR_TRANSLATION_X = "translationX";
    public static final String ANIMATOR_TRANSLATION_Y = "translationY";
    public static final String ANIMATOR_ALPHA = "alpha";

    /**
     * Checks the flags in a fixed order: v6 navigation, v7 dashboard, v7 add button. It sets up
     * only the first overlay whose flag is false, and shows nothing if all three are true. It
     * returns true whichever branch runs.
     */
    public static boolean processV7Coach(MainActivity mainActivity) {

        // Each flag is written only when its exit animation ends, so until then every repeat call
        // picks this same branch again.
        if (!UserStatePreferences.getV6CoachNavigation()) {

            // The overlay is made visible before animating so the entrance can be seen. The spiel
            // starts 600 px left of its laid-out position and slides to 0.
            mainActivity.findViewById(R.id.coach_v6_nav).setVisibility(View.VISIBLE);
            ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v6_nav).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_X, -600, 0);
            animator.start();

            ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v6_nav).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 0, 1);
            glowAnimator.start();

            // The whole overlay is the tap target, and it leaves the screen only when the exit
            // animation ends.
            mainActivity.findViewById(R.id.coach_v6_nav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Slides the spiel from 0 to 1600 px right while the glow fades from 1 to 0.
                    ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v6_nav).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_X, 0, 1600);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // On Android, cancel() also triggers onAnimationEnd, so the flag is
                            // saved even if this animator is cancelled. Once the flag is true, any
                            // later processV7Coach call skips this branch; with the other flags
                            // false, it shows the dashboard overlay next.
                            UserStatePreferences.setV6CoachNavigation(true);
                            // GONE rather than INVISIBLE, so the overlay stops taking taps and no
                            // longer holds layout space.
                            mainActivity.findViewById(R.id.coach_v6_nav).setVisibility(View.GONE);
                            mainActivity.processCoach();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                    ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v6_nav).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 1, 0);
                    glowAnimator.start();
                }
            });
        } else if (!UserStatePreferences.getV7DashboardCoach()) {

            // Dashboard overlay: the spiel rises from 400 px below its place and, on tap, drops
            // back down 400 px.
            mainActivity.findViewById(R.id.coach_v7_dashboard).setVisibility(View.VISIBLE);
            ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_dashboard).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_Y, 400, 0);
            animator.start();

            ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_dashboard).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 0, 1);
            glowAnimator.start();

            mainActivity.findViewById(R.id.coach_v7_dashboard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_dashboard).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_Y, 0, 400);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            UserStatePreferences.setV7DashboardCoach(true);
                            mainActivity.findViewById(R.id.coach_v7_dashboard).setVisibility(View.GONE);
                            mainActivity.processCoach();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                    ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_dashboard).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 1, 0);
                    glowAnimator.start();
                }
            });
        } else if (!UserStatePreferences.getV7DashboardAdd()) {

            // Add-button overlay: the spiel enters from 800 px to the right and, on tap, leaves
            // toward 1600 px to the left, the opposite side from its entrance.
            mainActivity.findViewById(R.id.coach_v7_add_button).setVisibility(View.VISIBLE);
            ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_add_button).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_X, 800, 0);
            animator.start();

            ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_add_button).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 0, 1);
            glowAnimator.start();

            mainActivity.findViewById(R.id.coach_v7_add_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_add_button).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_X, 0, -1600);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This is the last flag in the order; once it is true, processV7Coach
                            // shows nothing more.
                            UserStatePreferences.setV7DashboardAdd(true);
                            mainActivity.findViewById(R.id.coach_v7_add_button).setVisibility(View.GONE);
                            mainActivity.processCoach();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                    ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_add_button).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 1, 0);
                    glowAnimator.start();
                }
            });
        }

        return true;
    }

    /**
     * Shows the drawer overlay only while getV7DrawerCoach() is false, and returns true either
     * way.
     */
    public static boolean processV7CoachDrawer(MainActivity mainActivity) {

        if (!UserStatePreferences.getV7DrawerCoach()) {

            mainActivity.findViewById(R.id.coach_v7_drawer).setVisibility(View.VISIBLE);

            // getWidth() is 0 until nav_view has been laid out, so this must run after the drawer
            // is measured. Otherwise the strip computed below equals the full screen width.
            int drawerWidth = mainActivity.getDrawerLayout().findViewById(R.id.nav_view).getWidth();
            Display display = mainActivity.getWindowManager().getDefaultDisplay();
            // screenWidth - drawerWidth is the strip the drawer does not cover. For example, a
            // 1080 px screen with an 800 px drawer leaves 280 px.
            int screenWidth = display.getWidth();


            View top = mainActivity.findViewById(R.id.coach_bg_top);
            View bottom = mainActivity.findViewById(R.id.coach_bg_bottom);
            View right = mainActivity.findViewById(R.id.coach_bg_right);
            // The right backdrop is sized to exactly that strip, and the top and bottom views are
            // right-padded by it, so their content sits over the drawer only.
            right.getLayoutParams().width = screenWidth - drawerWidth;
            right.requestLayout();
            // Both views keep their existing left padding; the top view has its top padding
            // cleared, while the bottom view keeps its own.
            top.setPadding(top.getPaddingLeft(), 0, (screenWidth - drawerWidth), 0);

            bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), (screenWidth - drawerWidth), 0);

            View coach_glow = mainActivity.findViewById(R.id.coach_v7_drawer).findViewById(R.id.coach_glow);
            // Glow right padding is the strip minus ScreenUtil.dpToPx(18): for the 280 px example,
            // 280 minus that pixel value. This gives the glow 18 dp less right padding than the
            // backdrops.
            coach_glow.setPadding(coach_glow.getPaddingLeft(), 0, (screenWidth - drawerWidth) - ScreenUtil.dpToPx(18, mainActivity), 0);

            ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_drawer).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_Y, 400, 0);
            animator.start();

            // Reuses the coach_glow reference looked up above instead of searching for it again.
            ObjectAnimator glowAnimator = createCoachAnimator(coach_glow, ANIMATOR_ALPHA, 0, 1);
            glowAnimator.start();

            mainActivity.findViewById(R.id.coach_v7_drawer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator animator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_drawer).findViewById(R.id.coach_spiel), ANIMATOR_TRANSLATION_Y, 0, 400);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Unlike processV7Coach, this end handler does not call
                            // processCoach(), so dismissing the drawer overlay starts no further
                            // coach step from here.
                            UserStatePreferences.setV7DrawerCoach(true);
                            mainActivity.findViewById(R.id.coach_v7_drawer).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                    ObjectAnimator glowAnimator = createCoachAnimator(mainActivity.findViewById(R.id.coach_v7_drawer).findViewById(R.id.coach_glow), ANIMATOR_ALPHA, 1, 0);
                    glowAnimator.start();
                }
            });
        }

        return true;
    }

    /**
     * Every coach animation uses this 500 ms duration. The animator is returned unstarted, so
     * callers can attach listeners before calling start().
     */
    private static ObjectAnimator createCoachAnimator(View v, String animatorProperty, float from, float to) {

        ObjectAnimator animation = ObjectAnimator.ofFloat(v, animatorProperty, from, to);
        animation.setDuration(500);
        return animation;
    }
}
