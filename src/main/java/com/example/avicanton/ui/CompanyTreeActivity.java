package com.example.avicanton.ui;

/** Shows its extras, as EquipmentDetailsActivity does. */
public class CompanyTreeActivity extends EquipmentDetailsActivity {
}
