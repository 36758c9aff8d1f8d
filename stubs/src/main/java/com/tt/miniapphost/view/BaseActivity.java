package com.tt.miniapphost.view;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for the host's base activity of mini-program screens. */
public class BaseActivity extends FragmentActivity {
}
