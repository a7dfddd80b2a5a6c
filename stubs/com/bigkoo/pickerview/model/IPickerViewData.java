package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView's item hook: OptionsPickerView shows an item that implements it
 * by getPickerViewText(), any other item by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
