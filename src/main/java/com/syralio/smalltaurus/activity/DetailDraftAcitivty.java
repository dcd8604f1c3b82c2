/*
 * Shows the pledge statement for a bank acceptance draft. The item name, draft number, face value
 * and issuing bank arrive as intent extras, and populateViews stitches them into one sentence with
 * each value underlined. loadImage fetches the draft picture through the shared Volley queue.
 * onCreate must call findViews before populateViews and bindListeners, since both use the view
 * fields; onDestroy frees the bitmap kept on the application class.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.util.DecimalUtil;

import java.math.BigDecimal;

public class DetailDraftAcitivty extends BaseLockActivity {

	private ImageView draftImage;
	private TextView draftTextUp,draftTextBelow,draftBackText;
	private  String itemName,ticketNumber,faceValue,issuingBank;
	String imageUrl;
	
	private void findViews(){
		draftTextUp=(TextView)findViewById(R.id.draft_text_up);
		draftTextBelow=(TextView)findViewById(R.id.draft_text_below);
		draftBackText=(TextView)findViewById(R.id.draft_back_tv);
		draftImage=(ImageView)findViewById(R.id.draft_img);
	}

	private void populateViews(){
		Intent intent=this.getIntent();	
		itemName=intent.getExtras().getString("name");
		ticketNumber= intent.getExtras().getString("piaohao");
		faceValue = intent.getExtras().getString("piaomian");
		issuingBank = intent.getExtras().getString("bank");
		imageUrl = intent.getExtras().getString("url");
		// The statement is written only when all four text extras are present; otherwise both text
		// views keep their layout text. The image URL is checked separately in onCreate.
		if(itemName != null 
				&& ticketNumber != null
				&& faceValue != null
				&& issuingBank != null )
		{
			// Clearing first stops the appends below from adding to whatever text the layout
			// already holds.
			draftTextUp.setText("");
			SpannableString name = new SpannableString(itemName);
			// The span runs from index 0 to the value's length with INCLUSIVE_EXCLUSIVE, so the
			// inserted value is underlined and the fixed text appended after it is not.
			name.setSpan(new UnderlineSpan(), 0, itemName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			draftTextUp.append(name);
			draftTextUp.append("因企业经营需要申请借款，为了保证还款，以合法持有的银行承兑汇票（票号："); 
			SpannableString piaonum = new SpannableString(ticketNumber);
			piaonum.setSpan(new UnderlineSpan(), 0, ticketNumber.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			draftTextUp.append(piaonum);
			draftTextUp.append(",票面金额：");
			
			// If the face value is not numeric, BigDecimal throws and the exception is printed.
			// The amount is then skipped, but the sentence continues with the bank part.
			try{
				
				BigDecimal faceAmount = new BigDecimal(this.faceValue);
				BigDecimal tenThousand = new BigDecimal("10000");
				// Converts yuan to units of ten thousand, so "1234500" becomes 123.45. That value
				// is then passed through DecimalUtil and suffixed with 万元.
				String quotient = divide(faceAmount, tenThousand);
				String amountText = DecimalUtil.toFourDecimals(quotient)+"万元";
				
				SpannableString piaoprice = new SpannableString(amountText);
				piaoprice.setSpan(new UnderlineSpan(), 0, amountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				draftTextUp.append(piaoprice);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			draftTextUp.append(",出票银行："); 
			SpannableString bank = new SpannableString(issuingBank);
			bank.setSpan(new UnderlineSpan(), 0, issuingBank.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			draftTextUp.append(bank);
			draftTextUp.append(")做质押，到期后由出票银行100%无条件兑付，用于归还所有借出人的本金和利息，还款资金100%有保障。");
			String whatDraft =  getResources().getString(R.string.draft_what_detail);
			draftTextBelow.setText(whatDraft);
		}
	}

	/**
	 * BigDecimal.divide without a scale throws when the quotient has no finite decimal form.
	 * Dividing by 10000 always terminates, so here it returns the exact value, for example 5
	 * becomes 0.0005.
	 */
	private static String divide(BigDecimal dividend, BigDecimal divisor) {
		return String.valueOf(dividend.divide(divisor));
	}
	
	private void bindListeners(){
		draftBackText.setOnClickListener(new DetailDraftCloseListener(this));
		draftImage.setOnClickListener(new DraftDetailClickListener(this));
	}

	
	
	private void loadImage()
	{
		String url = this.imageUrl;
		RequestQueue requestQueue = SmalltaurusApplication.getRequestQueue();
		// ImageLoader consults this cache, wrapped in BitmapCache with a size of one, before it
		// issues a network request.
		android.support.v4.util.LruCache bitmapLruCache = new android.support.v4.util.LruCache(1);
		BitmapCache imageCache = new BitmapCache(this, bitmapLruCache);
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		// Zero for both the default and error resource ids leaves the ImageView unchanged while
		// loading and on failure.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(draftImage, 0, 0);
		imageLoader.get(url, listener);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_draft);
		
		findViews();
		populateViews();
		bindListeners();	
		// Skipped when no url extra was passed, since ImageLoader needs a URL to fetch.
		if(this.imageUrl != null)
			loadImage();
	}
	
	@Override
	protected void onDestroy() {
		/* desc:销毁时回收图片空间 */
		if(SmalltaurusApplication.draftBitmap != null)
		{
			SmalltaurusApplication.draftBitmap.recycle();
			SmalltaurusApplication.draftBitmap = null;
		}
		super.onDestroy();
	}
}
