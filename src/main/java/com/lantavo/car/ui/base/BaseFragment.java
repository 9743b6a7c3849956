/*
 * Serves as the base for fragments: it keeps its host as a FragmentActivity, builds a DataManager
 * in onCreate, and offers dialog, toast, keyboard and navigation helpers. Title bar views are
 * looked up in the host activity's layout, not the fragment's own view, so initViews needs the
 * host's content set first. The redirect methods read the user's state from dataManager and start
 * login, add-car or add-box screens, returning true when they did so the caller can stop. Every
 * showAlertDialog overload stores its dialog in one shared field, replacing any earlier one.
 */
package com.lantavo.car.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach; replaceFragment uses it, so it must not run before the fragment is
     * attached.
     */
    protected FragmentActivity activity;
    public DataManager dataManager;
    public TextView actionView;
    protected TextView titleView;
    protected ImageView backView;
    protected ImageView backButton;
    protected TextView subtitleView;
    /**
     * Holds only the most recently shown dialog; each showAlertDialog call overwrites it.
     */
    protected AlertDialog dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until onCreate runs this stays null, and the redirect methods then return false without
        // starting anything.
        dataManager = new DataManager(getActivity());
    }

    /**
     * OK and Cancel use the platform's labels; a null click listener still lets the button dismiss
     * the dialog.
     */
    protected AlertDialog showAlertDialog(int titleId, int messageId,
                                          DialogInterface.OnClickListener onTrueListener, DialogInterface.OnClickListener onFalseListener,
                                          DialogInterface.OnDismissListener onDismissListener) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, onTrueListener)
                .setNegativeButton(android.R.string.cancel, onFalseListener)
                .show();
        // The dismiss listener is attached after show(), which still works because dismissal only
        // happens later, through user action.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    protected AlertDialog showAlertDialog(int titleId, String message,
                                          DialogInterface.OnClickListener onTrueListener) {
        // Resolves the title resource and delegates to the String overload, with no Cancel or
        // dismiss listener, though Cancel is still shown.
        return this.showAlertDialog(
                getResources().getString(titleId), message, onTrueListener,
                null, null);
    }

    protected AlertDialog showAlertDialog(String title, int messageId) {
        // Offers only an OK button, which just dismisses.
        dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null).show();
        return dialog;
    }

    protected AlertDialog showAlertDialog(String title, String message) {
        // Has no buttons, so the user can close it only by cancelling it, such as with the back
        // key.
        dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message).show();
        return dialog;
    }

    protected AlertDialog showAlertDialog(String title, String message,
                                          DialogInterface.OnClickListener onTrueListener, DialogInterface.OnClickListener onFalseListener,
                                          DialogInterface.OnDismissListener onDismissListener) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onTrueListener)
                .setNegativeButton(android.R.string.cancel, onFalseListener)
                .show();
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    /**
     * Like the String overload above, but with caller-supplied button labels.
     */
    protected AlertDialog showAlertDialog(String title, String message,
                                          String positiveButtonText, String negativeButtonText,
                                          DialogInterface.OnClickListener onTrueListener, DialogInterface.OnClickListener onFalseListener,
                                          DialogInterface.OnDismissListener onDismissListener) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, onTrueListener)
                .setNegativeButton(negativeButtonText, onFalseListener)
                .show();
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    protected void initViews() {
        // Any id missing from the host layout leaves its field null; setBackViewVisible needs
        // backView and titleView to be found.
        titleView = (TextView) getActivity().findViewById(R.id.title);
        subtitleView = (TextView) getActivity().findViewById(R.id.subtitle);
        actionView = (TextView) getActivity().findViewById(R.id.rightTextView);
        backView = (ImageView) getActivity().findViewById(R.id.tv_home);
        backButton = (ImageView) getActivity().findViewById(R.id.backView);
    }

    protected void showToast(int messageId) {
        showToast(getString(messageId));
    }

    protected void replaceFragment(Fragment fragment, int containerId) {
        // Defaults: no arguments and added to the back stack, so back returns to the previous
        // fragment.
        replaceFragment(fragment, containerId, null, true);
    }

    public void replaceFragment(Fragment fragment, int containerId, Bundle arguments) {
        replaceFragment(fragment, containerId, arguments, true);
    }

    /**
     * Arguments are attached before commit, so the new fragment can read them once it is created.
     */
    protected void replaceFragment(Fragment fragment, int containerId,
                                   Bundle arguments, boolean addToBackStack) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(containerId, fragment);
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Unlike commit, this does not throw after the host has saved its state, though the change
        // may then be lost if the host is recreated.
        ft.commitAllowingStateLoss();
    }

    public void openActivity(Class<?> activityClass) {
        // Starts an explicit intent for the class with no extras.
        openActivity(activityClass, null);
    }

    protected void openActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openAction(String actionName) {
        openAction(actionName, null);
    }

    protected void openAction(String actionName, Bundle bundle) {
        // Resolves the screen by action string; with no matching activity startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(actionName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setBackViewVisible(boolean visible) {
        // Back icon and title swap places: showing the back icon hides the title, and hiding it
        // shows the title.
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
        titleView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void popBackStack() {
        FragmentActivity hostActivity = this.getActivity();
        if (hostActivity != null) {
            // Pops synchronously, before returning; when the fragment is detached there is no host
            // and nothing happens.
            hostActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    protected void showCenterToast(int messageId) {
        showCenterToast(getString(messageId));
    }

    protected void showToast(String text) {
        // Skipped when detached, since a toast needs a Context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareText(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        // Subject and text share one extra; for subject "A" and text "B" the shared text is "B
        // A".
        intent.putExtra(Intent.EXTRA_TEXT, text + "   " + subject);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    public void finishActivity() {
        // Needs the fragment attached; getActivity() is null otherwise and this throws.
        getActivity().finish();
    }

    protected void showCenterToast(String text) {
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            // Centred vertically with zero offsets, instead of the default bottom position.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The catch covers getCurrentFocus returning null when no view has focus.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true after starting login when the user is not logged in; this fragment stays where
     * it is.
     */
    protected boolean redirectToLoginIfNeeded() {
        if (dataManager != null && !dataManager.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * True means a visitor was sent to add a car.
     */
    public boolean redirectToAddCarIfNeeded() {
        if (dataManager != null && dataManager.isVisitor()) {
            startActivity(new Intent(getActivity(), AddCarActivity.class));
            return true;
        }
        return false;
    }

    /**
     * True means a general user was sent to add a box.
     */
    public boolean redirectToAddBoxIfNeeded() {
        if (dataManager != null && dataManager.isGeneral()) {
            startActivity(new Intent(getActivity(), AddBoxActivity.class));
            return true;
        }
        return false;
    }
}
