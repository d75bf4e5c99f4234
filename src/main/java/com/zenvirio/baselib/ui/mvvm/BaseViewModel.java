package com.zenvirio.baselib.ui.mvvm;

import androidx.lifecycle.ViewModel;

/**
 * View model base of BaseVmFragment, which gets its subclass through ViewModelProvider, so a
 * subclass needs a public no-arg constructor.
 */
public class BaseViewModel extends ViewModel {
}
