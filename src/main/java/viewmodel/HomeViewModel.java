package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the settings menu; the menu keeps no data of its own.
 */
public class HomeViewModel extends ViewModel {
}
