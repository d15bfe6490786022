/*
 * Second step of PIN setup: the user types a four-digit PIN again, and it is compared with the PIN
 * held in NewPassword.userEntered. onCreate paints the background from the CHK_THEME preference
 * and connects the ten digit buttons to one shared handler. That handler appends each digit to
 * userEntered and moves the dot image forward. In onClick, the confirm button stores a matching
 * PIN under "password" in the "mfile" preferences, which is where MainActivity reads the unlock
 * PIN, and sets "choose" to "password" in "type". A mismatch, or the back button, reopens
 * NewPassword and closes this screen.
 */
package com.quavetia.water.drop.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class ConfirmPassword extends Activity implements View.OnClickListener {
	
	public static final String GETPASSWORD = "pinlock";
	
	Context appContext;
	RelativeLayout r1,relativeLayout;
	SharedPreferences pref;
	SharedPreferences mpref;
	String userEntered;
	final int PIN_LENGTH = 4;
	ImageView dots;
	Button buttonconfirm,buttonback;
	Button button0,button1,button2,button3,button4,button5,button6,button7,button8,button9,button10;
	int counter;
	/**
	 * Dot images indexed by how many digits are entered: imag[0] shows none and imag[4] shows
	 * four, so the array needs PIN_LENGTH + 1 entries.
	 */
	int[] imag = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
			R.drawable.five };
	SharedPreferences prefrences;
	Animation myanim,myanim2;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.confirmpass);
	        
	       r1=(RelativeLayout)findViewById(R.id.r1_main);
	        
	        // Same file and key that MainActivity reads the unlock PIN from, so the two names must
	        // stay in step.
	        pref = getSharedPreferences("mfile", MODE_PRIVATE);
	        userEntered="";
	        counter=0;
	        dots = (ImageView) findViewById(R.id.img1);
			dots.setImageResource(imag[counter]);
			prefrences=PreferenceManager.getDefaultSharedPreferences(this);
			
			mpref=getSharedPreferences("type",MODE_PRIVATE);
			
				// Only the values "1" to "20" pass this guard, and each picks a bundled
				// background, so the switch default is never reached.
				String chk =prefrences.getString("CHK_THEME", "");
				if (chk.equals("1") || chk.equals("2") || chk.equals("3")
						|| chk.equals("4") || chk.equals("5")
						|| chk.equals("6") || chk.equals("7")
						|| chk.equals("8") || chk.equals("9")
						|| chk.equals("10") || chk.equals("11")
						|| chk.equals("12") || chk.equals("13")
						|| chk.equals("14") || chk.equals("15")
						|| chk.equals("16") || chk.equals("17")
						|| chk.equals("18") || chk.equals("19")
						|| chk.equals("20")) {
					switch(prefrences.getString("CHK_THEME", "1")) {
					case "1":
						r1.setBackgroundResource(R.drawable.img1);
						break;
					case "2":
						r1.setBackgroundResource(R.drawable.img2);
						break;
					case "3":
						r1.setBackgroundResource(R.drawable.img3);
						break;
					case "4":
						r1.setBackgroundResource(R.drawable.img4);
						break;
					case "5":
						r1.setBackgroundResource(R.drawable.img5);
						break;
					case "6":
						r1.setBackgroundResource(R.drawable.img6);
						break;
					case "7":
						r1.setBackgroundResource(R.drawable.img7);
						break;
					case "8":
						r1.setBackgroundResource(R.drawable.img8);
						break;
					case "9":
						r1.setBackgroundResource(R.drawable.img9);
						break;
					case "10":
						r1.setBackgroundResource(R.drawable.img10);
						break;
					case "11":
						r1.setBackgroundResource(R.drawable.img11);
						break;
					case "12":
						r1.setBackgroundResource(R.drawable.img12);
						break;
					case "13":
						r1.setBackgroundResource(R.drawable.img13);
						break;
					case "14":
						r1.setBackgroundResource(R.drawable.img14);
						break;
					case "15":
						r1.setBackgroundResource(R.drawable.img15);
						break;
					case "16":
						r1.setBackgroundResource(R.drawable.img16);
						break;
				case "17":
						r1.setBackgroundResource(R.drawable.img17);
						break;
					case "18":
						r1.setBackgroundResource(R.drawable.img18);
						break;
					case "19":
						r1.setBackgroundResource(R.drawable.img19);
						break;
					case "20":
						r1.setBackgroundResource(R.drawable.img20);
						break;
					default:
						r1.setBackgroundResource(R.drawable.img7);
						break;
					}
				} 
			
			else{
				// any other value is a Base64-encoded custom background image
				Drawable mDrawable = null;
				try {
					// decodeBase64 can throw or return a null bitmap for data it cannot read; both
					// cases leave no usable bitmap, so the img17 fallback below is used.
					mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
				} catch (Exception e) {
				}
				if(mDrawable != null && ((BitmapDrawable) mDrawable).getBitmap() != null){
					r1.setBackground(mDrawable);
				} else {
					r1.setBackgroundResource(R.drawable.img17);
				}
			}
			
			
	     	
			Typeface xpressive = Typeface.createFromAsset(getAssets(),
					"fonts/XpressiveBold.ttf");
		myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in);
		myanim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out);
		  button0 = (Button)findViewById(R.id.zerth);
		  // counter is set to 1 so the first digit shows imag[1]. After k digits, imag[k] is on
		  // screen; for example, after the third digit counter has become 4.
		  counter=1;	
			
			// One listener serves all ten digit buttons and reads the digit from the pressed
			// button's text, so the layout's labels decide which characters go into the PIN.
			View.OnClickListener pinButtonHandler = new View.OnClickListener() {
				
				public void onClick(View v) {
					
					
					    Button pressedButton=(Button)v;
					    pressedButton.startAnimation(myanim);
						// A press that comes after four digits are already entered takes the else
						// branch, which clears the entry and goes back to NewPassword.
						if (userEntered.length() < PIN_LENGTH) {

							if (counter <= PIN_LENGTH) {
								userEntered += pressedButton.getText();
								dots.setImageResource(imag[counter]);
								counter++;
							}
							
							Log.v("PinView", "User entered=" + userEntered.length() + " digits");
							
							// a complete pin that differs from the new one restarts the setup
							if (userEntered.length() == PIN_LENGTH
									&& !userEntered.equals(NewPassword.userEntered)) {
									Toast.makeText(ConfirmPassword.this, "password do not Matched", 2000).show();
									Intent in1 = new Intent(ConfirmPassword.this,
											NewPassword.class);
									startActivity(in1);
									finish();
							}

						} else {
							
							userEntered = "";
							Toast.makeText(ConfirmPassword.this, "Password Do not Match", 2000).show();
							userEntered="";
						        dots.setImageResource(imag[0]);
							counter=1;
							
							Intent in1 = new Intent(ConfirmPassword.this,
									NewPassword.class);
							startActivity(in1);
							finish();
					}
				}

			};
			
		    button0.setTypeface(xpressive);
		    
		    button0.setOnClickListener(pinButtonHandler);

			 button1 = (Button) findViewById(R.id.first);
		     button1.setTypeface(xpressive);
			button1.setOnClickListener(pinButtonHandler);
			
			
			 button2 = (Button) findViewById(R.id.second);
		     button2.setTypeface(xpressive);
			button2.setOnClickListener(pinButtonHandler);
			
			 button3 = (Button) findViewById(R.id.third);
		     button3.setTypeface(xpressive);
			button3.setOnClickListener(pinButtonHandler);
			 button4 = (Button) findViewById(R.id.fourth);
		     button4.setTypeface(xpressive);
			button4.setOnClickListener(pinButtonHandler);
			
			 button5 = (Button) findViewById(R.id.fifth);
		     button5.setTypeface(xpressive);
			button5.setOnClickListener(pinButtonHandler);
			
			 button6 = (Button) findViewById(R.id.sixth);
		     button6.setTypeface(xpressive);
			button6.setOnClickListener(pinButtonHandler);
			
			 button7 = (Button) findViewById(R.id.seventh);
		     button7.setTypeface(xpressive);
			button7.setOnClickListener(pinButtonHandler);
			
			 button8 = (Button) findViewById(R.id.eighth);
		     button8.setTypeface(xpressive);
			button8.setOnClickListener(pinButtonHandler);
			
			 button9 = (Button) findViewById(R.id.ninth);
		     button9.setTypeface(xpressive);
			button9.setOnClickListener(pinButtonHandler);
			
			// Back and confirm use the activity's own onClick, not the digit handler, so pressing
			// them never adds to userEntered.
			buttonback = (Button) findViewById(R.id.back);
			
			buttonconfirm = (Button) findViewById(R.id.confirm);
				
        	buttonback.setOnClickListener(this);
        	buttonconfirm.setOnClickListener(this);
	
}

/**
 * Handles back and confirm by view id; any other id falls to the default branch and does nothing.
 */
@Override
public void onClick(View v) {
	 switch(v.getId()){
    case R.id.back:
        	Intent in1 = new Intent(ConfirmPassword.this,
			NewPassword.class);
	      startActivity(in1);
	    finish();
       break;
    
    case R.id.confirm:
	             // Confirm with fewer than four digits does nothing, so the user can keep typing.
	             if(userEntered.length() == PIN_LENGTH){
	            	 
	            	if (userEntered.equals(NewPassword.userEntered)) {

						// commit() writes synchronously before finish(), so the new PIN is already
						// stored when MainActivity next loads it.
						SharedPreferences.Editor edit= pref.edit();
						edit.putString("password", userEntered);
						edit.commit();

						// Records the PIN as the chosen lock type in the separate "type"
						// preferences file.
						SharedPreferences.Editor editor2 = mpref.edit();
						editor2.putString("choose", "password");
						editor2.commit();
						finish();

					} else {
						Toast.makeText(ConfirmPassword.this,
								"password do not Match", 2000).show();
                        Intent in2 = new Intent(ConfirmPassword.this,
								NewPassword.class);
   
						startActivity(in2);
						finish();
					}
	             }
	       break;
	    default:
	   	 break;    		
    }		
	
}







/**
 * Base64.decode throws IllegalArgumentException on malformed input, and
 * BitmapFactory.decodeByteArray returns null when the bytes are not an image, so callers must
 * handle both outcomes.
 */
public static Bitmap decodeBase64(String input) throws Exception {
	byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

}


}
