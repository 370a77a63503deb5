/*
 * Shows one points record in detail: the points figure with a credited or debited label and
 * colour, plus one section chosen by the point type. onCreate finds every view first and only then
 * reads the launching intent, since getIntentData writes straight into those views. The static
 * MyPointListAdapter.DETAIL_REQUEST decides where the section values come from: 1 reads the static
 * fields of MyPointsActivity, and any other value reads those of MyPointsActivityFromProfile.
 * Types 6 and 7 instead take their values from a serialized record in the intent's DATA_OBJECT
 * extra and split its strings into parts.
 */
package com.fensatec.cp_connect.user_interface.my_points.point_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivity;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivityFromProfile;
import com.fensatec.cp_connect.user_interface.my_points.adapter.MyPointListAdapter;
import com.fensatec.cp_connect.user_interface.my_points.model.MyPointListApiResponse;
import com.fensatec.partnerportat2.R;

/**
 * class to show My point details
 */
public class MyPointsDetailsActivity extends AppCompatActivity {

	ImageView img_back;
	TextView tv_points, pointsTypeLbl;
	/*Scan Type*/
	LinearLayout lilay_scan_type_section;
	/**
	 * These scan-section views serve type 3, which fills them from static fields, and type 7,
	 * which fills them from DATA_OBJECT.
	 */
	TextView tv_scan_type_source, tv_scan_model_number, tv_scan_device_s_no, tv_scan_date, tv_scan_expir_date;
	/**
	 * Set only for types 6 and 7, from the intent's DATA_OBJECT extra; it stays null when that
	 * extra is absent.
	 */
	MyPointListApiResponse.ResponseBean dataItem;

	/*Redemption Type*/
	LinearLayout lilay_redemption_section, lilay_refer_type_section;
	/**
	 * These redemption views are shared by types 4 and 5.
	 */
	TextView tv_redem_source, tv_redeam_item, tv_redem_reference_id, tv_redem_date, tv_redem_expire_date;

	/*Refer a Friend Type*/
	TextView tv_refer_source, tv_refer_partner_number, tv_referal_code, tv_refer_date, tv_refer_expir_date;

	/*Exppired Pointype*/
	LinearLayout lilay_expired_type_section;
	/**
	 * redeemed_exp_lbl and tv_points_rev_lbl are the two labels that type 4 changes in the
	 * redemption section.
	 */
	TextView tv_expired_source, tv_expired_model_number, tv_expired_dev_s_no, tv_expired_date, tv_expired_expire_date,
			redeemed_exp_lbl, tv_points_rev_lbl;

	/* Scan & Return Points Type*/
	LinearLayout layoutScanReturn;
	/**
	 * These scan-and-return views are filled only for type 6.
	 */
	TextView tv_scanReturnSource, tv_scanReturnModelNumber, tv_scanReturnDeviceSno, tv_scanReturnPointsCancel, tv_scanReturnPointsCancelDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_points_details_activity);

		Utility.changeStatusBarColor(MyPointsDetailsActivity.this);

		funGetId();
		getIntentData();
	}

	void funGetId() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_points = (TextView) findViewById(R.id.tv_points);
		lilay_scan_type_section = (LinearLayout) findViewById(R.id.lilay_scan_type_section);
		tv_scan_type_source = (TextView) findViewById(R.id.tv_scan_type_source);
		tv_scan_model_number = (TextView) findViewById(R.id.tv_scan_model_number);
		tv_scan_device_s_no = (TextView) findViewById(R.id.tv_scan_device_s_no);
		tv_scan_date = (TextView) findViewById(R.id.tv_scan_date);
		tv_scan_expir_date = (TextView) findViewById(R.id.tv_scan_expir_date);
		lilay_redemption_section = (LinearLayout) findViewById(R.id.lilay_redemption_section);
		tv_redem_source = (TextView) findViewById(R.id.tv_redem_source);
		tv_redeam_item = (TextView) findViewById(R.id.tv_redeam_item);
		tv_redem_reference_id = (TextView) findViewById(R.id.tv_redem_reference_id);
		tv_redem_date = (TextView) findViewById(R.id.tv_redem_date);
		tv_redem_expire_date = (TextView) findViewById(R.id.tv_redem_expire_date);
		lilay_refer_type_section = (LinearLayout) findViewById(R.id.lilay_refer_type_section);
		tv_refer_source = (TextView) findViewById(R.id.tv_refer_source);
		tv_refer_partner_number = (TextView) findViewById(R.id.tv_refer_partner_number);
		tv_referal_code = (TextView) findViewById(R.id.tv_referal_code);
		tv_refer_date = (TextView) findViewById(R.id.tv_refer_date);
		tv_refer_expir_date = (TextView) findViewById(R.id.tv_refer_expir_date);
		lilay_expired_type_section = (LinearLayout) findViewById(R.id.lilay_expired_type_section);
		tv_expired_source = (TextView) findViewById(R.id.tv_expired_source);
		tv_expired_model_number = (TextView) findViewById(R.id.tv_expired_model_number);
		tv_expired_dev_s_no = (TextView) findViewById(R.id.tv_expired_dev_s_no);
		tv_expired_date = (TextView) findViewById(R.id.tv_expired_date);
		tv_expired_expire_date = (TextView) findViewById(R.id.tv_expired_expire_date);
		redeemed_exp_lbl = (TextView) findViewById(R.id.redeemed_exp_lbl);
		tv_points_rev_lbl = (TextView) findViewById(R.id.tv_points_rev_lbl);
		pointsTypeLbl = (TextView) findViewById(R.id.pointsTypeLbl);

		layoutScanReturn = (LinearLayout) findViewById(R.id.layoutScanReturn);
		tv_scanReturnPointsCancelDate = (TextView) findViewById(R.id.tv_scanReturnPointsCancelDate);
		tv_scanReturnPointsCancel = (TextView) findViewById(R.id.tv_scanReturnPointsCancel);
		tv_scanReturnDeviceSno = (TextView) findViewById(R.id.tv_scanReturnDeviceSno);
		tv_scanReturnModelNumber = (TextView) findViewById(R.id.tv_scanReturnModelNumber);
		tv_scanReturnSource = (TextView) findViewById(R.id.tv_scanReturnSource);

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyPointsDetailsActivity.this.finish();
			}
		});
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// Both branches below run the same type checks and differ only in which activity's static
		// fields fill types 1 to 5, so a change to one branch usually needs the same change in the
		// other.
		if (MyPointListAdapter.DETAIL_REQUEST==1){

			if (intent != null) {
				// A missing key_point_type extra gives 0, which shows as debited in red, and none
				// of the section branches below runs.
				int point_type = intent.getIntExtra("key_point_type", 0);
				tv_points.setText(intent.getStringExtra("key_point"));
				// The credit set (1, 2, 3, 5, 7) matches the list rows, so the colour here agrees
				// with the sign shown in the list.
				if (point_type == 1||point_type == 2||point_type == 3||point_type == 5 ||point_type == 7) {
					tv_points.setTextColor(tv_points.getResources().getColor(R.color.green_color));
					pointsTypeLbl.setText("Point(s) Credited");
				} else {
					tv_points.setTextColor(tv_points.getResources().getColor(R.color.red));
					pointsTypeLbl.setText("Point(s) Debited");
				}

				// Type 3 fills the scan section from values held as static fields on
				// MyPointsActivity rather than from the intent.
				if (point_type == 3) {
					lilay_scan_type_section.setVisibility(View.VISIBLE);
					tv_scan_type_source.setText(MyPointsActivity.scSourceType);
					tv_scan_model_number.setText(MyPointsActivity.scModelNo);
					tv_scan_device_s_no.setText(MyPointsActivity.scDeviceSno);
					tv_scan_date.setText(MyPointsActivity.scDate);
					tv_scan_expir_date.setText(MyPointsActivity.scExppiredDate);
				} else if (point_type == 1 || point_type == 2) {
					// Types 1 and 2 share one refer section and its five values.
					lilay_scan_type_section.setVisibility(View.GONE);
					/* Refer a Friend Type */
					lilay_refer_type_section.setVisibility(View.VISIBLE);
					tv_refer_source.setText(MyPointsActivity.referSourceType);
					tv_refer_partner_number.setText(MyPointsActivity.referPartnerName);
					tv_referal_code.setText(MyPointsActivity.referReferalCode);
					tv_refer_date.setText(MyPointsActivity.referDate);
					tv_refer_expir_date.setText(MyPointsActivity.referExpireDate);
				}
				else if (point_type == 5) {
					// Type 5 fills the same redemption fields as type 4 but leaves the date label
					// and the expiry row as laid out.
					lilay_redemption_section.setVisibility(View.VISIBLE);
					lilay_scan_type_section.setVisibility(View.GONE);
					tv_redem_source.setText(MyPointsActivity.redeamSourceType);
					tv_redeam_item.setText(MyPointsActivity.redeamItemName);
					tv_redem_reference_id.setText(MyPointsActivity.redeamRefId);
					tv_redem_date.setText(MyPointsActivity.redeamDate);
					tv_redem_expire_date.setText(MyPointsActivity.redeamExpireate);

				}else if (point_type == 4) {
					lilay_redemption_section.setVisibility(View.VISIBLE);
					lilay_scan_type_section.setVisibility(View.GONE);
					tv_redem_source.setText(MyPointsActivity.redeamSourceType);
					tv_redeam_item.setText(MyPointsActivity.redeamItemName);
					tv_redem_reference_id.setText(MyPointsActivity.redeamRefId);
					tv_redem_date.setText(MyPointsActivity.redeamDate);
					tv_redem_expire_date.setText(MyPointsActivity.redeamExpireate);

					// Type 4 reuses the redemption section: it renames the date label and makes
					// the expiry label and value INVISIBLE, which, unlike GONE, keeps their space
					// in the layout.
					tv_points_rev_lbl.setText("Redeemed Date");

					redeemed_exp_lbl.setVisibility(View.INVISIBLE);
					tv_redem_expire_date.setVisibility(View.INVISIBLE);
				} else if (point_type == 6) {
					// Type 6 hides the scan section and shows the scan-and-return section, which
					// is filled from DATA_OBJECT rather than from static fields.
					lilay_scan_type_section.setVisibility(View.GONE);
					layoutScanReturn.setVisibility(View.VISIBLE);
					try {
						dataItem = (MyPointListApiResponse.ResponseBean)
								getIntent()
								.getSerializableExtra("DATA_OBJECT");

						if (dataItem != null) {
							// pointstypename is split on "-", so "A-B" gives source "A" and serial
							// "B". With no "-" the lookup of index 1 throws, the catch logs it,
							// and only the source is set. The model number is the part of
							// pointsidname before the first "$".
							tv_scanReturnSource.setText(dataItem.getPointstypename().split("-")[0]);
							tv_scanReturnDeviceSno.setText(dataItem.getPointstypename().split("-")[1]);
							tv_scanReturnModelNumber.setText(dataItem.getPointsidname().split("\\$")[0]);
							tv_scanReturnPointsCancel.setText(dataItem.getPoints() + "");
							tv_scanReturnPointsCancelDate.setText(
									Utility.convertUTCToLocalTime(dataItem.getCreateddatetime()));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (point_type == 7) {
					try{
						dataItem = (MyPointListApiResponse.ResponseBean)
								getIntent()
										.getSerializableExtra("DATA_OBJECT");

						if (dataItem != null) {
							// The section is shown before any parsing, so if a split below throws,
							// it stays visible with only the earlier fields filled.
							lilay_scan_type_section.setVisibility(View.VISIBLE);
							tv_scan_type_source.setText(dataItem.getPointstypename().split("-")[0]);
							// pointsidname is read as two parts joined by "$", escaped because
							// split takes a regex: "X$Y" gives serial "X" and model "Y".
							tv_scan_model_number.setText(dataItem.getPointsidname().split("\\$")[1]);
							tv_scan_device_s_no.setText(dataItem.getPointsidname().split("\\$")[0]);
							tv_scan_date.setText(
									Utility.convertUTCToLocalTime(dataItem.getCreateddatetime()));
							// Type 7 is the only case that converts the record's expiry date; if
							// that conversion throws, the catch logs it after the scan date has
							// already been set.
							tv_scan_expir_date.setText(
									Utility.convertUTCToLocalTime(dataItem.getExpiredate()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else {
			// Profile branch: types 1 to 5 read the static fields of MyPointsActivityFromProfile,
			// and types 6 and 7 parse DATA_OBJECT exactly as in the first branch.
			if (intent != null) {
				int point_type = intent.getIntExtra("key_point_type", 0);
				tv_points.setText(intent.getStringExtra("key_point"));
				if (point_type == 1 || point_type == 2 || point_type == 3 || point_type == 5 || point_type == 7) {
					tv_points.setTextColor(tv_points.getResources().getColor(R.color.green_color));
					pointsTypeLbl.setText("Point(s) Credited");
				} else {
					tv_points.setTextColor(tv_points.getResources().getColor(R.color.red));
					pointsTypeLbl.setText("Point(s) Debited");
				}

				if (point_type == 3) {
					lilay_scan_type_section.setVisibility(View.VISIBLE);
					tv_scan_type_source.setText(MyPointsActivityFromProfile.scSourceType);
					tv_scan_model_number.setText(MyPointsActivityFromProfile.scModelNo);
					tv_scan_device_s_no.setText(MyPointsActivityFromProfile.scDeviceSno);
					tv_scan_date.setText(MyPointsActivityFromProfile.scDate);
					tv_scan_expir_date.setText(MyPointsActivityFromProfile.scExppiredDate);
				} else if (point_type == 1 || point_type == 2) {
					lilay_scan_type_section.setVisibility(View.GONE);
				/* Refer a Friend Type */
					lilay_refer_type_section.setVisibility(View.VISIBLE);
					tv_refer_source.setText(MyPointsActivityFromProfile.referSourceType);
					tv_refer_partner_number.setText(MyPointsActivityFromProfile.referPartnerName);
					tv_referal_code.setText(MyPointsActivityFromProfile.referReferalCode);
					tv_refer_date.setText(MyPointsActivityFromProfile.referDate);
					tv_refer_expir_date.setText(MyPointsActivityFromProfile.referExpireDate);
				}
				else if (point_type == 5) {
					lilay_redemption_section.setVisibility(View.VISIBLE);
					lilay_scan_type_section.setVisibility(View.GONE);
					tv_redem_source.setText(MyPointsActivityFromProfile.redeamSourceType);
					tv_redeam_item.setText(MyPointsActivityFromProfile.redeamItemName);
					tv_redem_reference_id.setText(MyPointsActivityFromProfile.redeamRefId);
					tv_redem_date.setText(MyPointsActivityFromProfile.redeamDate);
					tv_redem_expire_date.setText(MyPointsActivityFromProfile.redeamExpireate);
				}else if (point_type == 4) {
					lilay_redemption_section.setVisibility(View.VISIBLE);
					lilay_scan_type_section.setVisibility(View.GONE);
					tv_redem_source.setText(MyPointsActivityFromProfile.redeamSourceType);
					tv_redeam_item.setText(MyPointsActivityFromProfile.redeamItemName);
					tv_redem_reference_id.setText(MyPointsActivityFromProfile.redeamRefId);
					tv_redem_date.setText(MyPointsActivityFromProfile.redeamDate);
					tv_redem_expire_date.setText(MyPointsActivityFromProfile.redeamExpireate);

					tv_points_rev_lbl.setText("Redeemed Date");

					redeemed_exp_lbl.setVisibility(View.INVISIBLE);
					tv_redem_expire_date.setVisibility(View.INVISIBLE);
				}
				// Point types are distinct values, so starting a new if here gives the same result
				// as continuing the else-if chain.
				if (point_type == 6) {
					lilay_scan_type_section.setVisibility(View.GONE);
					layoutScanReturn.setVisibility(View.VISIBLE);
					try {
						dataItem = (MyPointListApiResponse.ResponseBean)
								getIntent()
										.getSerializableExtra("DATA_OBJECT");

						if (dataItem != null) {
							tv_scanReturnSource.setText(dataItem.getPointstypename().split("-")[0]);
							tv_scanReturnDeviceSno.setText(dataItem.getPointstypename().split("-")[1]);
							tv_scanReturnModelNumber.setText(dataItem.getPointsidname().split("\\$")[0]);
							tv_scanReturnPointsCancel.setText(dataItem.getPoints() + "");
							tv_scanReturnPointsCancelDate.setText(
									Utility.convertUTCToLocalTime(dataItem.getCreateddatetime()));
						}

					} catch (Exception e) {
						// As in the first branch, a malformed record is only logged here, and any
						// fields set before the failure keep their text.
						e.printStackTrace();
					}
				} else if (point_type == 7) {
					try {
						dataItem = (MyPointListApiResponse.ResponseBean)
								getIntent()
										.getSerializableExtra("DATA_OBJECT");
						if (dataItem != null) {
							lilay_scan_type_section.setVisibility(View.VISIBLE);
							tv_scan_type_source.setText(dataItem.getPointstypename().split("-")[0]);
							tv_scan_model_number.setText(dataItem.getPointsidname().split("\\$")[1]);
							tv_scan_device_s_no.setText(dataItem.getPointsidname().split("\\$")[0]);
							tv_scan_date.setText(
									Utility.convertUTCToLocalTime(dataItem.getCreateddatetime()));
							tv_scan_expir_date.setText(
									Utility.convertUTCToLocalTime(dataItem.getExpiredate()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}
}
