package cc.velledex.android.basicuse.activity;

public class SignAlertDialog {
}
