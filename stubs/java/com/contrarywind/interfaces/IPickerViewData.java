// Stand-in for Android-PickerView (com.contrarywind): an item that gives the text a wheel shows for it (others show toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
