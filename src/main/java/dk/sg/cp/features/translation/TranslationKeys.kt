/*
 * Declares top-level compile-time String constants in the dk.sg.cp.features.translation package,
 * one per line, mostly grouped by a shared name prefix such as S40, S50 or C12. Most constants
 * hold a string identical to their own identifier, so the name seen at a call site is also the
 * text it carries. A few hold a value that differs from the identifier, such as OK and the SAG_
 * group. Being const val, each value is inlined where it is referenced; the file keeps no state
 * and needs no order of calls.
 */
package dk.sg.cp.features.translation

/**
 * Sits apart from the other S0_ language constants declared just below, but is built the same way:
 * the value equals the identifier, so comparing a string with S0_PolandLang gives the same result
 * as comparing it with the literal "S0_PolandLang".
 */
const val S0_PolandLang = "S0_PolandLang"

/**
 * Kotlin allows const val only for primitives and String. Each top-level declaration here
 * therefore becomes a static final field, and its literal is copied into every referencing call
 * site rather than read at run time. A changed value reaches another module only after that module
 * is recompiled.
 */
const val S192_PerUnitAbbreviation = "S192_PerUnitAbbreviation"
/**
 * An IDE rename of one of these constants changes only the identifier; the quoted value stays as
 * written. After such a rename the name and the string it holds no longer read the same unless
 * both are edited together.
 */
const val S0_GermanLang = "S0_GermanLang"
const val S0_DanishLang = "S0_DanishLang"
/**
 * The eight S1_ constants here form one group, and the S1_Explainer pair is declared later, after
 * the C10 group. Placement has no effect on the compiled values, because each top-level const
 * stands on its own.
 */
const val S1_Content = "S1_Content"
const val S1_Title = "S1_Title"
const val S1_ChangeLangText = "S1_ChangeLangText"
const val S1_Login_Error = "S1_Login_Error"
const val S1_WelcomeScreen_Text = "S1_WelcomeScreen_Text"
const val S1_WelcomeText_ErrorLoginText = "S1_WelcomeText_ErrorLoginText"
const val S1_WelcomeText_InputHint = "S1_WelcomeText_InputHint"
const val S1_WelcomeText_LoginButtonText = "S1_WelcomeText_LoginButtonText"

/**
 * String comparison is exact in characters and case, so "S1a_Title" and "S1_Title" are distinct
 * values even though one prefix extends the other.
 */
const val S1a_Title = "S1a_Title"
const val S1a_Message = "S1a_Message"
const val S1a_Accept_Button = "S1a_Accept_Button"
const val S1a_Cancel_Button = "S1a_Cancel_Button"

/**
 * S4a_ has only a title and a message, while S4b_ adds a button key; every key here follows the
 * same form of prefix, underscore, role.
 */
const val S4a_Title = "S4a_Title"
const val S4a_Message = "S4a_Message"

const val S4b_Title = "S4b_Title"
const val S4b_Message = "S4b_Message"
const val S4b_Btn = "S4b_Btn"

const val S5_Title = "S5_Title"
const val S5_Message = "S5_Message"
const val S5_Btn = "S5_Btn"

/**
 * At 24 constants, S13_ is the largest single-prefix run near the top. It holds base dialog keys,
 * then edit and email-section keys, then validation keys, then a numbered FAQ list.
 */
const val S13_Title = "S13_Title"
const val S13_Message = "S13_Message"
const val S13_Accept_Button = "S13_Accept_Button"
const val S13_Cancel_Button = "S13_Cancel_Button"
const val S13_Edit_Title = "S13_Edit_Title"
const val S13_Disclaimer = "S13_Disclaimer"
const val S13_Email_Section_Header = "S13_Email_Section_Header"
const val S13_Edit_email_section_header = "S13_Edit_email_section_header"
const val S13_Email_Section_emailtext = "S13_Email_Section_emailtext"
const val S13_Edit_email_section_message = "S13_Edit_email_section_message"
const val S13_Edit_email_section_emailHint = "S13_Edit_email_section_emailHint"
const val S13_Edit_email_section_Accept_Button = "S13_Edit_email_section_Accept_Button"
const val S13_Edit_email_section_disclaimer = "S13_Edit_email_section_disclaimer"
const val S13_Edit_repeat_email_section_header = "S13_Edit_repeat_email_section_header"

/**
 * These three share the long prefix S13_Edit_email_section_validation_ and differ only in the last
 * segment. A match by value needs the full string, for example
 * "S13_Edit_email_section_validation_invalidEmail".
 */
const val S13_Edit_email_section_validation_emailAlreadyUsed  ="S13_Edit_email_section_validation_emailAlreadyUsed"
const val S13_Edit_email_section_validation_emailsMismatch = "S13_Edit_email_section_validation_emailsMismatch"
const val S13_Edit_email_section_validation_invalidEmail = "S13_Edit_email_section_validation_invalidEmail"

/**
 * The accordion keys are numbered 1 to 3. Entry N has a title key S13_FAQSection_Accordion_N and a
 * body key with the suffix _details, so the section title plus six keys make seven constants in
 * all.
 */
const val S13_FAQSection_Title = "S13_FAQSection_Title"
const val S13_FAQSection_Accordion_1 = "S13_FAQSection_Accordion_1"
const val S13_FAQSection_Accordion_1_details = "S13_FAQSection_Accordion_1_details"

const val S13_FAQSection_Accordion_2 = "S13_FAQSection_Accordion_2"
const val S13_FAQSection_Accordion_2_details = "S13_FAQSection_Accordion_2_details"

const val S13_FAQSection_Accordion_3 = "S13_FAQSection_Accordion_3"
const val S13_FAQSection_Accordion_3_details = "S13_FAQSection_Accordion_3_details"

const val S14_Title = "S14_Title"
const val S14_Message = "S14_Message"

/**
 * S19A_ uses an upper-case A while the keys just below use a lower-case S19a. Values keep the same
 * casing, so "S19A_Message1" would not equal a string spelled with S19a.
 */
const val S19_FirstTimeSignup_Title = "S19_FirstTimeSignup_Title"
const val S19A_Message1 = "S19A_Message1"
const val S19A_Message2 = "S19A_Message2"
const val S19aContentText = "S19aContentText"
/**
 * This value is the string of S19aContentText followed by "_Selected_Item". The same suffix
 * appears on S19b_, S1_, S30_ and C12_ keys, each declared alongside a base key of the same name
 * without it.
 */
const val S19aContentText_Selected_Item = "S19aContentText_Selected_Item"

/**
 * Five S19b_ keys, one of them the _Selected_Item form of S19b_ScreenContextText declared just
 * before it.
 */
const val S19b_EnterInfo = "S19b_EnterInfo"
const val S19b_FirstTimeSignup_Title = "S19b_FirstTimeSignup_Title"
const val S19b_ScanCard = "S19b_ScanCard"
const val S19b_ScreenContextText = "S19b_ScreenContextText"
const val S19b_ScreenContextText_Selected_Item = "S19b_ScreenContextText_Selected_Item"

/**
 * The C-prefixed groups (C10, C11, C12) are declared in separate places in the file; their values
 * are plain copies of their identifiers.
 */
const val C10_Header = "C10_Header"
const val C10_AddToListButton = "C10_AddToListButton"
const val C10_CancelButton = "C10_CancelButton"

/**
 * The base and _Selected_Item forms of the S1_ explainer text are declared together here, apart
 * from the other S1_ keys near the top.
 */
const val S1_ExplainerText = "S1_ExplainerText"
const val S1_ExplainerText_Selected_Item = "S1_ExplainerText_Selected_Item"

const val S22_Title = "S22_Title"
const val S22_Message = "S22_Message"
const val S22_PageTitle = "S22_PageTitle"

/**
 * S23_message and S23_message2 use a lower-case role word while S23_Title uses upper case. Lookups
 * by value must match that casing exactly.
 */
const val S23_Title = "S23_Title"
const val S23_Title2 = "S23_Title2"
const val S23_message = "S23_message"

const val S23_message2= "S23_message2"

const val S23_btn_txt = "S23_btn_txt"

/**
 * The upper-case C in S23C is part of both the identifier and the value, so it is distinct from
 * any S23c spelling.
 */
const val S23C_AddCardButtonTitle = "S23C_AddCardButtonTitle"

/**
 * The four S100 keys, including the S100c_ and S100d_ variants, each hold a value equal to the
 * identifier.
 */
const val S100_ContentText = "S100_ContentText"

const val S100_Header_Text = "S100_Header_Text"

const val S100c_ContentTitle = "S100c_ContentTitle"

const val S100d_NoReceipts_TextTitle = "S100d_NoReceipts_TextTitle"
const val S100d_NoReceipts_TextContent = "S100d_NoReceipts_TextContent"

/**
 * S101_ holds ten keys in two runs, the second starting at S101_Header_Text; the blank line
 * between them has no effect.
 */
const val S101_Title = "S101_Title"
const val S101_Description_Title = "S101_Description_Title"
const val S101_Description_Placeholder = "S101_Description_Placeholder"
const val S101_PictureMissingMessage = "S101_PictureMissingMessage"
const val S101_CommentMissingMessage = "S101_CommentMissingMessage"
const val S101_Submit_Button = "S101_Submit_Button"
const val S101_TakePictureButton = "S101_TakePictureButton"

const val S101_Header_Text = "S101_Header_Text"
const val S101_Image_Placeholder_Text = "S101_Image_Placeholder_Text"
const val S101_Take_New_Picture = "S101_Take_New_Picture"

/**
 * The async keys for S101g, S102a, S102b and S102c all put "_async_" inside the value, between the
 * role word and its last segment.
 */
const val S101g_CTA_async_Button = "S101g_CTA_async_Button"
const val S101g_RefundSubmitted_async_Title = "S101g_RefundSubmitted_async_Title"
const val S101g_RefundApproved_async_Message = "S101g_RefundApproved_async_Message"

/**
 * Three S102_ keys; the message key is the title key's value plus "_Message".
 */
const val S102_ShowReceipt = "S102_ShowReceipt"
const val S102_YouHaveBeenRefunded = "S102_YouHaveBeenRefunded"
const val S102_YouHaveBeenRefunded_Message = "S102_YouHaveBeenRefunded_Message"

const val S102a_CTA_async_Button = "S102a_CTA_async_Button"
const val S102a_RefundApproved_async_Message = "S102a_RefundApproved_async_Message"
const val S102a_RefundApproved_async_Title = "S102a_RefundApproved_async_Title"

/**
 * S102b_ mixes async-style keys with the plain S102b_Title and S102b_Message keys; all five are
 * independent strings.
 */
const val S102b_CTA_async_Button = "S102b_CTA_async_Button"
const val S102b_RefundRejected_async_Title = "S102b_RefundRejected_async_Title"
const val S102b_Message = "S102b_Message"
const val S102b_RefundApproved_async_Message = "S102b_RefundApproved_async_Message"
const val S102b_Title = "S102b_Title"

/**
 * At nine keys, S102c_ is the largest of the S102 groups.
 */
const val S102c_CTA_async_Button = "S102c_CTA_async_Button"
const val S102c_RefundRejected_async_Message = "S102c_RefundRejected_async_Message"
/**
 * This value is S102c_RefundRejected_async_Message followed by "_Bold_Text". C12_Message_Bold_Text
 * is built the same way from C12_Message.
 */
const val S102c_RefundRejected_async_Message_Bold_Text = "S102c_RefundRejected_async_Message_Bold_Text"
const val S102c_RefundRejected_async_Title = "S102c_RefundRejected_async_Title"
const val S102c_Title = "S102c_Title"
const val S102c_CTA_async_Close_Button = "S102c_CTA_async_Close_Button"
const val S102c_CloseButtonMessage = "S102c_CloseButtonMessage"
const val S102c_ButtonMessage = "S102c_ButtonMessage"
const val S102c_Message = "S102c_Message"


/**
 * Two S111 keys, each equal to its identifier.
 */
const val S111_Title = "S111_Title"
const val S111_FAQHeader = "S111_FAQHeader"

/**
 * S38_ has five keys; the next line adds the single S38b_ subtitle.
 */
const val S38_HeaderTitle = "S38_HeaderTitle"
const val S38_Description = "S38_Description"
const val S38_Billies = "S38_Billies"
const val S38_FFDS = "S38_FFDS"
const val S38_Footer = "S38_Footer"

const val S38b_Subtitle = "S38b_Subtitle"


/**
 * Declared alone here, apart from the S43a_ and S43c_ keys further down; grouping by prefix is not
 * required by anything in the language.
 */
const val S43d_LprStorePickedNoItems = "S43d_LprStorePickedNoItems"

/**
 * Both identifier and value end in "_Android", so the suffix is part of the string a consumer
 * receives.
 */
const val ToastMessage_Offer_Added_Android = "ToastMessage_Offer_Added_Android"

/**
 * S33b_ holds ten keys, including three separate cancel variants: S33b_Cancel_Button_new,
 * S33b_Cancel and S33b_CancelButton.
 */
const val S33b_Title = "S33b_Title"
const val S33b_Title1 = "S33b_Title1"
const val S33b_Title2 = "S33b_Title2"
const val S33b_Message1 = "S33b_Message1"
const val S33b_Message2 = "S33b_Message2"
const val S33b_Cancel_Button_new = "S33b_Cancel_Button_new"
const val S33b_Cancel = "S33b_Cancel"
const val S33b_CancelButton = "S33b_CancelButton"
const val S33b_EnterInfo = "S33b_EnterInfo"
const val S33b_Messege = "S33b_Messege"

/**
 * The three S40r_ soft-update keys: a message and two button texts.
 */
const val S40r_SoftUpdateMessage = "S40r_SoftUpdateMessage"
const val S40r_SoftUpdateYestBtnText= "S40r_SoftUpdateYestBtnText"
const val S40r_SoftUpdateNoBtnText = "S40r_SoftUpdateNoBtnText"

/**
 * The only S50d_ key declared here; S50d_Revert_Purchased and S50d_Purchased come much later.
 */
const val S50d_Total ="S50d_Total"

/**
 * Yes and No action keys sharing the NativeDialogs_ prefix.
 */
const val NativeDialogs_ActionButtonYes = "NativeDialogs_ActionButtonYes"
const val NativeDialogs_ActionButtonNo = "NativeDialogs_ActionButtonNo"

/**
 * C11 has three keys: title, message and accept button.
 */
const val C11_Title="C11_Title"
const val C11_Message = "C11_Message"
const val C11_Accept_Button= "C11_Accept_Button"


/**
 * The three identifiers are all upper-case, and their values match them exactly: "MM", "YYYY" and
 * "DD".
 */
const val MM ="MM"
const val YYYY ="YYYY"
const val DD="DD"

/**
 * C12 has six keys. Two of them extend C12_Message, one with "_Bold_Text" and one with
 * "_Selected_Item", so three values begin with the string "C12_Message".
 */
const val C12_Title ="C12_Title"
const val C12_Message= "C12_Message"
const val C12_Accept_Button ="C12_Accept_Button"
const val C12_Cancel_Button= "C12_Cancel_Button"
const val C12_Message_Bold_Text="C12_Message_Bold_Text"
const val C12_Message_Selected_Item="C12_Message_Selected_Item"

/**
 * Seven PriceBadge_ keys, split into plain Discount forms and ProductDiscount forms. The
 * ProductDiscount price key has a second form whose value ends in "_Without_Label".
 */
const val PriceBadge_Discount_Percent = "PriceBadge_Discount_Percent"
const val PriceBadge_Discount_Price = "PriceBadge_Discount_Price"
const val PriceBadge_Discount_Many_Items = "PriceBadge_Discount_Many_Items"

const val PriceBadge_Discount_MaxPrice = "PriceBadge_Discount_MaxPrice"
const val PriceBadge_Discount_MaxPercent  = "PriceBadge_Discount_MaxPercent"

const val PriceBadge_ProductDiscount_Price ="PriceBadge_ProductDiscount_Price"
const val PriceBadge_ProductDiscount_Price_Without_Label = "PriceBadge_ProductDiscount_Price_Without_Label"

/**
 * Both the identifier and the value are lower-case "undo".
 */
const val undo= "undo"

/**
 * Five Go3a_app_ keys; the counter unit comes in _single and _multiple forms.
 */
const val Go3a_app_message = "Go3a_app_message"
const val Go3a_app_counter_header = "Go3a_app_counter_header"
const val Go3a_app_counter_unit_multiple = "Go3a_app_counter_unit_multiple"
const val Go3a_app_counter_unit_single = "Go3a_app_counter_unit_single"
const val Go3a_app_close_button = "Go3a_app_close_button"
/**
 * Here the identifier and value differ in case: OK holds "ok". Since Kotlin string equality is
 * case-sensitive, "OK" == OK is false.
 */
const val OK= "ok"

/**
 * A single key whose value equals the identifier.
 */
const val Employee_Card= "Employee_Card"

/**
 * Seven WebTitle_ keys, each value equal to its identifier, including the mixed-case segments
 * after the underscore.
 */
const val WebTitle_bilkaDk = "WebTitle_bilkaDk"
const val WebTitle_foetexDk = "WebTitle_foetexDk"
const val WebTitle_bilkaToGo = "WebTitle_bilkaToGo"
const val WebTitle_foetexUdAfHuset = "WebTitle_foetexUdAfHuset"
const val WebTitle_bilkaMadUdAfHuset = "WebTitle_bilkaMadUdAfHuset"
const val WebTitle_fotexRecipeUniverse = "WebTitle_fotexRecipeUniverse"
const val WebTitle_nettoFeedback = "WebTitle_nettoFeedback"

/**
 * Two independent screen-title keys with different prefixes.
 */
const val Game_Screen_Title = "Game_Screen_Title"
const val FWF_Screen_Title = "FWF_Screen_Title"

/**
 * One key whose value equals its identifier.
 */
const val MultiBuy_offer_price = "MultiBuy_offer_price"

/**
 * S40_ opens with five bottom-navigation title keys, all sharing the prefix S40_BottomNavigation
 * and differing only in the segment before "Title".
 */
const val S40_BottomNavigationHomeTitle = "S40_BottomNavigationHomeTitle"
const val S40_BottomNavigationReceiptsTitle = "S40_BottomNavigationReceiptsTitle"
const val S40_BottomNavigationNewsTitle = "S40_BottomNavigationNewsTitle"
const val S40_BottomNavigationShoppingListTitle = "S40_BottomNavigationShoppingListTitle"
const val S40_BottomNavigationScanTitle ="S40_BottomNavigationScanTitle"
const val S40_Title = "S40_Title"
const val S40_TitleNotLoggedIn = "S40_TitleNotLoggedIn"
const val S40_CarouselHeader = "S40_CarouselHeader"
const val S40_CarouselSeeAllOffersButtonTitle = "S40_CarouselSeeAllOffersButtonTitle"
const val S40_LoginToSeePersonalOffersMessageSheet= "S40_LoginToSeePersonalOffersMessageSheet"
const val S40_RateUsConfirmMessage = "S40_RateUsConfirmMessage"
const val S40_RateUsCancel = "S40_RateUsCancel"
const val S40_RatePositiveTitle = "S40_RatePositiveTitle"
const val S40_RateNegativeTitle = "S40_RateNegativeTitle"
const val S40_CardUpdateBtn = "S40_CardUpdateBtn"
const val S40_Search_Hint = "S40_Search_Hint"
/**
 * Keys here use compound prefixes such as S40S41_ and S40DS41D_. These are plain characters in the
 * string, so "S40S41_SignupBtnText" does not start with "S40_".
 */
const val S40b_Close="S40b_Close"
const val S40b_MostPopularOffersTitle = "S40b_MostPopularOffersTitle"
const val S40i_NoCards_Content = "S40i_NoCards_Content"
const val S40i_NoCardsButtonContent= "S40i_NoCardsButtonContent"
const val S40S41_SignupBtnText = "S40S41_SignupBtnText"
const val S40S41_LoginToSeePersonalOffersMessageSheet = "S40S41_LoginToSeePersonalOffersMessageSheet"
const val S40DS41D_BottomSheetTitle = "S40DS41D_BottomSheetTitle"
const val S40DS41D_BottomSheetContent = "S40DS41D_BottomSheetContent"
const val S40DS41D_BottomSheetButtonNotNow = "S40DS41D_BottomSheetButtonNotNow"
/**
 * S41_ and S41f_ add three keys after the S40 run.
 */
const val S41_Title = "S41_Title"
const val S41f_NoCards_Content = "S41f_NoCards_Content"
const val S41f_OkBtn = "S41f_OkBtn"

/**
 * The S39_ run also holds five S40_Error keys, three of which spell "Messsage" the same way in
 * identifier and value.
 */
const val S39_Title = "S39_Title"
const val S39_SubTitle = "S39_SubTitle"
const val S39_ToastMessage = "S39_ToastMessage"
const val S39_OkBtn = "S39_OkBtn"
const val S40_Error_Membership_Offers = "S40_Error_Membership_Offers"
const val S40_Error_Punchcards = "S40_Error_Punchcards"
const val S40_Error_Goldstamps = "S40_Error_Goldstamps"
const val S40_Error_Messsage_Title ="S40_Error_Messsage_Title"
const val S40_Error_Messsage_Content ="S40_Error_Messsage_Content"

/**
 * Three S40_Account_ keys.
 */
const val S40_Account_Recent_Purchases = "S40_Account_Recent_Purchases"
const val S40_Account_Total_Discount = "S40_Account_Total_Discount"
const val S40_Account_Savings_Title = "S40_Account_Savings_Title"

/**
 * Four S40o_ keys.
 */
const val S40o_Title = "S40o_Title"
const val S40o_Number = "S40o_Number"
const val S40o_CardTitle = "S40o_CardTitle"
const val S40o_MainContent = "S40o_MainContent"

/**
 * S40e_ has eight keys: title, message, benefits numbered 1 to 4, and accept and cancel buttons.
 * S40f_ below repeats this exact shape.
 */
const val S40e_Title = "S40e_Title"
const val S40e_Message = "S40e_Message"
const val S40e_Benefit_1 = "S40e_Benefit_1"
const val S40e_Benefit_2 = "S40e_Benefit_2"
const val S40e_Benefit_3 = "S40e_Benefit_3"
const val S40e_Benefit_4 = "S40e_Benefit_4"
const val S40e_Accept_Button = "S40e_Accept_Button"
const val S40e_Cancel_Button = "S40e_Cancel_Button"

const val S40f_Title = "S40f_Title"
const val S40f_Message = "S40f_Message"
const val S40f_Benefit_1 = "S40f_Benefit_1"
const val S40f_Benefit_2 = "S40f_Benefit_2"
const val S40f_Benefit_3 = "S40f_Benefit_3"
const val S40f_Benefit_4 = "S40f_Benefit_4"
const val S40f_Accept_Button = "S40f_Accept_Button"
const val S40f_Cancel_Button = "S40f_Cancel_Button"

/**
 * S40g_ has only three benefit keys where S40e_ and S40f_ have four, so no S40g_Benefit_4 constant
 * is declared.
 */
const val S40g_Title = "S40g_Title"
const val S40g_Message = "S40g_Message"
const val S40g_Benefit_1 = "S40g_Benefit_1"
const val S40g_Benefit_2 = "S40g_Benefit_2"
const val S40g_Benefit_3 = "S40g_Benefit_3"
const val S40g_Accept_Button = "S40g_Accept_Button"
const val S40g_Cancel_Button = "S40g_Cancel_Button"

/**
 * S50_ holds thirteen keys here, and more S50_ keys appear later in the file.
 */
const val S50_EmptyListHelpText = "S50_EmptyListHelpText"
const val S50_OthersCategoryTitle = "S50_OthersCategoryTitle"
const val S50_Search_Hint = "S50_Search_Hint"
const val S50_Search_Message = "S50_Search_Message"
const val S50_Nothing_to_delete= "S50_Nothing_to_delete"
const val S50_ItemDeletedSnackbarText = "S50_ItemDeletedSnackbarText"
const val S50_ItemDeletedSnackbarUndoTitle = "S50_ItemDeletedSnackbarUndoTitle"
const val S50_Error_Income_Shared_NoExist = "S50_Error_Income_Shared_NoExist"
const val S50_Error_Income_Shared_Already_Join = "S50_Error_Income_Shared_Already_Join"
const val S50_PofferLabel = "S50_PofferLabel"
const val S50_BigTitle = "S50_BigTitle"
const val S50_Close = "S50_Close"
const val S50_SeeOfferShoppingListItemBadgeText = "S50_SeeOfferShoppingListItemBadgeText"

/**
 * An S51b_ key placed between S50_ entries; its position does not link it to them.
 */
const val S51b_Items_Deleted = "S51b_Items_Deleted"

const val S50_PurchasedCategoryTitle = "S50_PurchasedCategoryTitle"

/**
 * Five S51_Delete_Dialog_ keys: title, text and three button actions.
 */
const val S51_Delete_Dialog_Cancel = "S51_Delete_Dialog_Cancel"
const val S51_Delete_Dialog_DeletePurchased = "S51_Delete_Dialog_DeletePurchased"
const val S51_Delete_Dialog_DeleteList = "S51_Delete_Dialog_DeleteList"
const val S51_Delete_Dialog_Title = "S51_Delete_Dialog_Title"
const val S51_Delete_Dialog_Text = "S51_Delete_Dialog_Text"

/**
 * Two S50b_ messages and three S53c_ keys, declared together.
 */
const val S50b_Message_1= "S50b_Message_1"
const val S50b_Message_2= "S50b_Message_2"
const val S53c_ToastAction = "S53c_ToastAction"
const val S53c_ToastMessage = "S53c_ToastMessage"
const val S53c_Shared_List = "S53c_Shared_List"

/**
 * The dismiss key's value is the S52_Disclaimer value plus "_Dismiss".
 */
const val S52_Disclaimer = "S52_Disclaimer"
const val S52_Disclaimer_Dismiss = "S52_Disclaimer_Dismiss"

/**
 * S54_ has eleven keys: three share and header keys, then eight covering unsubscribe, stop,
 * send-copy and already-sharing texts.
 */
const val S54_ShareListButton= "S54_ShareListButton"
const val S54_Header_Text = "S54_Header_Text"
const val S54_Message_Text = "S54_Message_Text"

const val S54_Unsubscribe_Info = "S54_Unsubscribe_Info"
const val S54_Stop_Share = "S54_Stop_Share"
const val S54_SendCopyButton = "S54_SendCopyButton"
const val S54_ShareList_Title = "S54_ShareList_Title"
const val S54_ShareList_Info = "S54_ShareList_Info"
const val S54_SendCopy_Title = "S54_SendCopy_Title"
const val S54_SendCopy_Info = "S54_SendCopy_Info"
const val S54_AlreadySharing_Info = "S54_AlreadySharing_Info"

/**
 * S54b_, S54c_ and S54c3_ are separate prefixes; "S54c3_EmptyList_Message" does not start with
 * "S54c_".
 */
const val S54b_Share_Active = "S54b_Share_Active"
const val S54c3_EmptyList_Message = "S54c3_EmptyList_Message"
const val S54c_MessageEmpty = "S54c_MessageEmpty"
const val S54c_MessageFooter = "S54c_MessageFooter"
const val S54c_MessageTitle = "S54c_MessageTitle"

/**
 * Five S53_ keys covering merge, replace, undo, header and info.
 */
const val S53_MergeLists_Button = "S53_MergeLists_Button"
const val S53_ReplaceList_Button = "S53_ReplaceList_Button"
const val S53_Header = "S53_Header"
const val S53_Info = "S53_Info"
const val S53_Undo_Button = "S53_Undo_Button"

/**
 * S50c_, S50d_, S50g_, S50h_ and S50f_ keys are declared together here. S50g_ has six of them, two
 * of which are sort options.
 */
const val S50c_Suggestion = "S50c_Suggestion"
const val S50d_Revert_Purchased = "S50d_Revert_Purchased"
const val S50d_Purchased = "S50d_Purchased"
const val S50g_Title = "S50g_Title"
const val S50g_EstimatedTotal = "S50g_EstimatedTotal"
const val S50g_Ranking ="S50g_Ranking"
const val S50g_Sort_Add_Time = "S50g_Sort_Add_Time"
const val S50g_Sort_Categories = "S50g_Sort_Categories"
const val S50g_PriceFrom = "S50g_PriceFrom"
const val S50h_Title = "S50h_Title"
const val S50h_Message = "S50h_Message"
const val S50f_Discount = "S50f_Discount"

/**
 * Five S60_ keys.
 */
const val S60_Title = "S60_Title"
const val S60_SagSuggestion = "S60_SagSuggestion"
const val S60_ShadowFrameTitle = "S60_ShadowFrameTitle"
const val S60_BarcodeInputFieldHint = "S60_BarcodeInputFieldHint"
const val S60_SagButton = "S60_SagButton"

/**
 * Three S61_ keys, followed by the S61e_ and S61b_ groups.
 */
const val S61_BarcodeTextPrefix = "S61_BarcodeTextPrefix"
const val S61_AddToShoppingListButtonText= "S61_AddToShoppingListButtonText"
const val S61_Product_Offers_Dialog_Cancel = "S61_Product_Offers_Dialog_Cancel"

/**
 * The four S61e_ keys and the two S61b_ keys share only the "S61" start.
 */
const val S61e_Title = "S61e_Title"
const val S61e_Content = "S61e_Content"
const val S61e_ChangeStore= "S61e_ChangeStore"
const val S61e_ScanProductAgain = "S61e_ScanProductAgain"
const val S61b_ScannedProduc_For = "S61b_ScannedProduc_For"
const val S61b_ScannedProduct_Pan = "S61b_ScannedProduct_Pan"


/**
 * Two more S50_ keys, declared apart from the main S50_ run.
 */
const val S50_CloseKeyboard_button = "S50_CloseKeyboard_button"
const val S50_EditTextInlineHint = "S50_EditTextInlineHint"

/**
 * Both identifiers and values here are lower-case with underscores.
 */
const val generic_dialog_btn_ok = "generic_dialog_btn_ok"
const val unexpected_error_generic_text = "unexpected_error_generic_text"

/**
 * A single key whose value equals the identifier.
 */
const val See_More = "See_More"

/**
 * S131_ and S130_ keys. S130_Title_PunchCards has a second form whose value ends in
 * "WithoutCount".
 */
const val S131_Title = "S131_Title"

const val S130_Title_PunchCards = "S130_Title_PunchCards"

const val S130_Title_PunchCardsWithoutCount = "S130_Title_PunchCardsWithoutCount"
const val S130_Active_PunchCards = "S130_Active_PunchCards"

const val S130_Activate_punch_card = "S130_Activate_punch_card"
const val S130_Activated_punch_card = "S130_Activated_punch_card"
const val S130_New_Punch_card_available = "S130_New_Punch_card_available"

/**
 * Three S132 keys, one of them with the c variant letter.
 */
const val S132c_PunchCardVariantHeader = "S132c_PunchCardVariantHeader"
const val S132_StatusActivate = "S132_StatusActivate"
const val S132_StatusDetails = "S132_StatusDetails"

/**
 * A slides title followed by content keys numbered 1 to 4, five keys in all.
 */
const val S0_NettoExplainerSlidesTitle = "S0_NettoExplainerSlidesTitle"
const val S0_NettoExplainerSlide1Content = "S0_NettoExplainerSlide1Content"
const val S0_NettoExplainerSlide2Content = "S0_NettoExplainerSlide2Content"
const val S0_NettoExplainerSlide3Content = "S0_NettoExplainerSlide3Content"
const val S0_NettoExplainerSlide4Content = "S0_NettoExplainerSlide4Content"

/**
 * Six S151_ keys, including an age-confirm key and its "Error" form.
 */
const val S151_Title = "S151_Title"
const val S151_Title_Coupons = "S151_Title_Coupons"
const val S151_Active_Coupons  = "S151_Active_Coupons"
const val S151_NoCardText = "S151_NoCardText"
const val S151_ConfirmAge = "S151_ConfirmAge"
const val S151_ConfirmAgeError = "S151_ConfirmAgeError"

/**
 * Three S151a_ keys.
 */
const val S151a_Offers = "S151a_Offers"
const val S151a_SignUp = "S151a_SignUp"
const val S151a_Suggestions = "S151a_Suggestions"

/**
 * S152B_ with an upper-case B and S152b_ with a lower-case b are distinct prefixes, so
 * "S152B_Remove" and any "S152b_Remove" would not compare equal.
 */
const val S152B_Remove = "S152B_Remove"
const val S152B_AddMore =  "S152B_AddMore"
const val S152B_dateError =  "S152B_dateError"

const val S152b_Birthday = "S152b_Birthday"
const val S152b_GoBack = "S152b_GoBack"
const val S152b_Icecream = "S152b_Icecream"
const val S152b_Leaflet = "S152b_Leaflet"
const val S152b_SignUp = "S152b_SignUp"

/**
 * The three S152c_ keys mix casing in the last segment: "S152c_offers" is lower-case while the
 * others are capitalised.
 */
const val S152c_Competitions = "S152c_Competitions"
const val S152c_Suggestions = "S152c_Suggestions"
const val S152c_offers = "S152c_offers"

/**
 * Three S153_ keys.
 */
const val S153_Title = "S153_Title"
const val S153_Description = "S153_Description"
const val S153_Okay = "S153_Okay"

/**
 * A single S160a_ key.
 */
const val S160a_Title = "S160a_Title"

/**
 * Three S181_ keys.
 */
const val S181_Title_Vouchers = "S181_Title_Vouchers"
const val S181_Error_Messsage_Title = "S181_Error_Messsage_Title"
const val S181_Error_Messsage_Content = "S181_Error_Messsage_Content"

/**
 * Activate and activated keys for S189.
 */
const val S189_Activate_Coupon = "S189_Activate_Coupon"
const val S189_Activated_Coupon = "S189_Activated_Coupon"

/**
 * Four S190_ keys.
 */
const val S190_MostBoughtOffers_SeeAll = "S190_MostBoughtOffers_SeeAll"
const val S190_Title_MostBoughtOffers = "S190_Title_MostBoughtOffers"
const val S190_Error_Message = "S190_Error_Message"
const val S190_Error_Messsage_Title = "S190_Error_Messsage_Title"

/**
 * Three S40_ gift-card keys, declared apart from the main S40_ run.
 */
const val S40_GiftCard_Title = "S40_GiftCard_Title"
const val S40_GiftCard_Content= "S40_GiftCard_Content"
const val S40_GiftcardLayout_Title= "S40_GiftcardLayout_Title"

/**
 * A single key whose value equals the identifier.
 */
const val Enable_FaceId= "Enable_FaceId"

/**
 * S0bDialog_ keys come in _Poland, _English and _German forms for cancel, confirm, title and
 * content. Title and content also have an unsuffixed base, giving sixteen keys in all.
 */
const val S0bDialog_Cancel_Poland = "S0bDialog_Cancel_Poland"
const val S0bDialog_Cancel_English = "S0bDialog_Cancel_English"
const val S0bDialog_Cancel_German = "S0bDialog_Cancel_German"

const val S0bDialog_Confirm_Poland = "S0bDialog_Confirm_Poland"
const val S0bDialog_Confirm_English = "S0bDialog_Confirm_English"
const val S0bDialog_Confirm_German = "S0bDialog_Confirm_German"

const val S0bDialog_Title = "S0bDialog_Title"
const val S0bDialog_Title_English = "S0bDialog_Title_English"
const val S0bDialog_Title_German = "S0bDialog_Title_German"

const val S0bDialog_Title_Poland = "S0bDialog_Title_Poland"
const val S0bDialog_Content = "S0bDialog_Content"
const val S0bDialog_Content_English = "S0bDialog_Content_English"
const val S0bDialog_Content_German = "S0bDialog_Content_German"
const val S0bDialog_Content_Poland = "S0bDialog_Content_Poland"
/**
 * The unsuffixed confirm and cancel bases sit after their language forms; order has no effect on
 * the values.
 */
const val S0bDialog_Confirm = "S0bDialog_Confirm"
const val S0bDialog_Cancel = "S0bDialog_Cancel"

/**
 * The identifiers are upper-case, but each value starts with a lower-case "sag_" and keeps mixed
 * case after it: SAG_S261_TITLE holds "sag_S261_Title", not "SAG_S261_TITLE".
 */
const val SAG_S261_TITLE = "sag_S261_Title"
const val SAG_S261_MESSAGE_1 = "sag_S261_Message_1"
const val SAG_S261_MESSAGE_2 = "sag_S261_Message_2"
/**
 * The identifier ends in _ANDROID, but the value ends in lower-case "_android".
 */
const val SAG_S261_MESSAGE_3_ANDROID = "sag_S261_Message_3_android"
const val SAG_S261_ACCEPTBUTTON = "sag_S261_AcceptButton"
const val SAG_S261_SKIPBUTTON = "sag_S261_SkipButton"

/**
 * Kotlin identifiers cannot contain a dot, so the names use S263_6 while the values keep "S263.6".
 * For example, SAG_S263_6_TITLE holds "sag_S263.6_Title".
 */
const val SAG_S263_6_TITLE = "sag_S263.6_Title"
const val SAG_S263_6_MESSAGE_1 = "sag_S263.6_Message_1"
const val SAG_S263_6_MESSAGE_2 = "sag_S263.6_Message_2"
const val SAG_S263_6_MESSAGE_3_ANDROID = "sag_S263.6_Message_3_android"
const val SAG_S263_6_ACCEPTBUTTON = "sag_S263.6_AcceptButton"
const val SAG_S263_6_DECLINEBUTTON = "sag_S263.6_DeclineButton"
/**
 * Three S91a3_ keys: title, message and accept button.
 */
const val S91a3_Title = "S91a3_Title"
const val S91a3_Message = "S91a3_Message"
const val S91a3_Accept_Button = "S91a3_Accept_Button"

/**
 * A single S161a_ key.
 */
const val S161a_TermsBtnText = "S161a_TermsBtnText"

/**
 * Three S31_ logout keys.
 */
const val S31_LogoutTitle = "S31_LogoutTitle"
const val S31_LogoutMessage = "S31_LogoutMessage"
const val S31_LogoutDialogBtn = "S31_LogoutDialogBtn"

/**
 * Two S52b_ filter keys.
 */
const val S52b_FilterCategoriesCount = "S52b_FilterCategoriesCount"
const val S52b_FilterAll = "S52b_FilterAll"

//News feed
const val S170_news_feed_title = "S170_news_feed_title"
/**
 * The six S170_ keys use lower-case words after the prefix, and the values keep that casing
 * exactly.
 */
const val S170_news_feed_see_more = "S170_news_feed_see_more"
const val S170_error_message_news_feed = "S170_error_message_news_feed"
const val S170_my_stores_title = "S170_my_stores_title"
const val S170_error_message_my_stores = "S170_error_message_my_stores"
const val S170_all_news = "S170_all_news"

/**
 * A single key whose value equals the identifier.
 */
const val Change_Pin = "Change_Pin"

/**
 * A single S163_ key.
 */
const val S163_New_Gold_Stamp_available = "S163_New_Gold_Stamp_available"

/**
 * Declared apart from the main S90_ group further down.
 */
const val S90_NoCreditCards_Text = "S90_NoCreditCards_Text"

/**
 * Nine S91_ keys.
 */
const val S91_Detail_Header_Text = "S91_Detail_Header_Text"
const val S91_Receipt_Total_Text = "S91_Receipt_Total_Text"
const val S91_EmplyeeDiscountTitle = "S91_EmplyeeDiscountTitle"
const val S91_NoteMessage = "S91_NoteMessage"
const val S91_BottomMessage = "S91_BottomMessage"
const val S91_Detail_Action_Hint = "S91_Detail_Action_Hint"
const val S91_VAT_Title = "S91_VAT_Title"
const val S91_VouchersTotal = "S91_VouchersTotal"
const val S91_Refund_Button = "S91_Refund_Button"

/**
 * S180_ has eleven keys, including an activated and an earned header and a see-all key.
 */
const val S180_Title_ComebackVouchers = "S180_Title_ComebackVouchers"
const val S180_Error_Title = "S180_Error_Title"
const val S180_Error_Message = "S180_Error_Message"
const val S180_Error_Messsage_Content = "S181_Error_Messsage_Content"
const val S180_Error_Messsage_Title = "S181_Error_Messsage_Title"
const val S180_Activated_ComebackVouchers_Header = "S180_Activated_ComebackVouchers_Header"
const val S180_Earned_ComebackVouchers_Header = "S180_Earned_ComebackVouchers_Header"
const val S180_NoCard_Message = "S180_NoCard_Message"
const val S180_NoCard_Button = "S180_NoCard_Button"
const val S180_ComebackVouchers_SeeAll = "S180_ComebackVouchers_SeeAll"
const val S180_New_Voucer_Message = "S180_New_Voucer_Message"

/**
 * A single S120_ key.
 */
const val S120_Title_Banners = "S120_Title_Banners"

/**
 * A benefits key followed by three numbered slides, each with a _Header and a _Text key, seven in
 * all.
 */
const val S121_SeveralBenefits = "S121_SeveralBenefits"
const val S121_Slide1_Header = "S121_Slide1_Header"
const val S121_Slide1_Text = "S121_Slide1_Text"
const val S121_Slide2_Header = "S121_Slide2_Header"
const val S121_Slide2_Text = "S121_Slide2_Text"
const val S121_Slide3_Header = "S121_Slide3_Header"
const val S121_Slide3_Text = "S121_Slide3_Text"

/**
 * Five S201_ keys; two end in "_Checkbox".
 */
const val S201_Title = "S201_Title"
const val S201_Scan_Option = "S201_Scan_Option"
const val S201_SAG_Scan_Option = "S201_SAG_Scan_Option"
const val S201_PreferredSelection_Checkbox = "S201_PreferredSelection_Checkbox"
const val S201_HintMessage_Checkbox = "S201_HintMessage_Checkbox"

/**
 * S206_ has a title, a message and three button keys.
 */
const val S206_Title = "S206_Title"
const val S206_Message = "S206_Message"
const val S206_Prepare_Button = "S206_Prepare_Button"
const val S206_Delete_Button = "S206_Delete_Button"
const val S206_Close_Button = "S206_Close_Button"

/**
 * Seven S30_ keys, one of them the _Selected_Item form of S30_MarketingConsent_Body, and one S30b_
 * key ending in "_backend".
 */
const val S30_Title = "S30_Title"
const val S30_5_Title = "S30_5_Title"
const val S30_MarketingConsent_Title = "S30_MarketingConsent_Title"
const val S30_MarketingConsent_Body = "S30_MarketingConsent_Body"
const val S30_MarketingConsent_Body_Selected_Item = "S30_MarketingConsent_Body_Selected_Item"
const val S30_MarketingConsent_ToggleText = "S30_MarketingConsent_ToggleText"
const val S30_MarketingConsent_SuscribeHint = "S30_MarketingConsent_SuscribeHint"
const val S30_MarketingConsent_UnsubscribeHint = "S30_MarketingConsent_UnsubscribeHint"
const val S30b_SletDinProfilOgPersondata_Hint_backend = "S30b_SletDinProfilOgPersondata_Hint_backend"

/**
 * Four S31b_ keys, one of them a web-view title.
 */
const val S31b_Title = "S31b_Title"
const val S31b_Message = "S31b_Message"
const val S31b_ConfirmBtn = "S31b_ConfirmBtn"
const val S31b_WebViewTitle = "S31b_WebViewTitle"

/**
 * Four S32_ keys.
 */
const val S32_Title = "S32_Title"
const val S32_Message = "S32_Message"
const val S32_Name = "S32_Name"
const val S32_Email = "S32_Email"

/**
 * Five S33_ keys, three about deleting a card.
 */
const val S33_Title = "S33_Title"
const val S33_ExpireOn = "S33_ExpireOn"
const val S33_DeleteCardTitle = "S33_DeleteCardTitle"
const val S33_DeleteCardMessage = "S33_DeleteCardMessage"
const val S33_DeleteDialogBtn = "S33_DeleteDialogBtn"

/**
 * Three S35_ keys.
 */
const val S35_Title = "S35_Title"
const val S35_Info_Title = "S35_Info_Title"
const val S35_Info_Content = "S35_Info_Content"

/**
 * Two S42_ keys.
 */
const val S42_AddToShoppingListButtonTitle = "S42_AddToShoppingListButtonTitle"
const val S42_TermsBtnText = "S42_TermsBtnText"

/**
 * Five S43a_ keys and one S43c_ key; the selector title comes in StoreNotSelected and
 * StoreSelected forms.
 */
const val S43a_LprNoStorePickedTitle = "S43a_LprNoStorePickedTitle"
const val S43a_LprStoreSelectorCallToAction = "S43a_LprStoreSelectorCallToAction"
const val S43a_LprStoreSelectorExplainer = "S43a_LprStoreSelectorExplainer"
const val S43a_LprStoreSelectorTitle_StoreNotSelected = "S43a_LprStoreSelectorTitle_StoreNotSelected"
const val S43a_LprStoreSelectorTitle_StoreSelected = "S43a_LprStoreSelectorTitle_StoreSelected"
const val S43c_LprStoreSelectorLabel = "S43c_LprStoreSelectorLabel"

/**
 * At 27 keys, S44 is the largest group in the file. It spans S44_, S44initiatlization_,
 * S44initialization_ and S44popup_ prefixes, which differ character by character and so never
 * match each other.
 */
const val S44_Title = "S44_Title"
const val S44_Message = "S44_Message"
const val S44_Line1 = "S44_Line1"
const val S44_Line2 = "S44_Line2"
const val S44_Line3 = "S44_Line3"
const val S44_Line4 = "S44_Line4"
const val S44_Accept_Button = "S44_Accept_Button"
const val S44_Cancel_Button = "S44_Cancel_Button"
const val S44_feedback_popup_Title = "S44_feedback_popup_Title"
const val S44_feedback_popup_Message = "S44_feedback_popup_Message"
const val S44_feedback_popup_Accept_Button = "S44_feedback_popup_Accept_Button"
const val S44_feedback_popup_Cancel_Button = "S44_feedback_popup_Cancel_Button"
const val S44_navigation_popup_Exit_Button = "S44_navigation_popup_Exit_Button"
const val S44_navigation_popup_yourPriceLabel = "S44_navigation_popup_yourPriceLabel"
const val S44_noNavigation_popup_Message = "S44_noNavigation_popup_Message"
const val S44_noNavigation_popup_Accept_Button = "S44_noNavigation_popup_Accept_Button"
const val S44_noProduct_popup_Message = "S44_noProduct_popup_Message"
const val S44_noProduct_popup_Accept_Button = "S44_noProduct_popup_Accept_Button"
const val S44_storeInitQR_Title = "S44_storeInitQR_Title"
const val S44_storeInitQR_Message = "S44_storeInitQR_Message"
const val S44_storeInitQR_Cancel = "S44_storeInitQR_Cancel"
const val S44initiatlization_popup_Message = "S44initiatlization_popup_Message"
const val S44initialization_popup_Accept_Button = "S44initialization_popup_Accept_Button"
const val S44initialization_popup_Cancel_Button = "S44initialization_popup_Cancel_Button"
const val S44popup_Title = "S44popup_Title"
const val S44popup_Message = "S44popup_Message"
const val S44popup_Accept_Button = "S44popup_Accept_Button"

/**
 * Eight S45_ keys, with messages numbered 1 to 4.
 */
const val S45_Title = "S45_Title"
const val S45_Hint = "S45_Hint"
const val S45_Message_1 = "S45_Message_1"
const val S45_Message_2 = "S45_Message_2"
const val S45_Message_3 = "S45_Message_3"
const val S45_Message_4 = "S45_Message_4"
const val S45_OkBtn = "S45_OkBtn"
const val S45_CancelBtn = "S45_CancelBtn"

/**
 * Five S55_ keys; three share the prefix S55_Product_Offers_Dialog_.
 */
const val S55_Accept_Button = "S55_Accept_Button"
const val S55_Cancel_Button = "S55_Cancel_Button"
const val S55_Product_Offers_Dialog_Title = "S55_Product_Offers_Dialog_Title"
const val S55_Product_Offers_Dialog_Info = "S55_Product_Offers_Dialog_Info"
const val S55_Product_Offers_Dialog_Cancel = "S55_Product_Offers_Dialog_Cancel"

/**
 * S56_, S57_ and S58_ each have a title and a message, plus button or footer keys.
 */
const val S56_Title = "S56_Title"
const val S56_Message = "S56_Message"
const val S56_Confirm = "S56_Confirm"
const val S56_Cancel = "S56_Cancel"

const val S57_Title = "S57_Title"
const val S57_Message = "S57_Message"
const val S57_Confirm = "S57_Confirm"

const val S58_Title = "S58_Title"
const val S58_Message = "S58_Message"
const val S58_Btn = "S58_Btn"
const val S58_Footer = "S58_Footer"

/**
 * S58b_ repeats the four roles of S58_: title, message, button and footer.
 */
const val S58b_Title = "S58b_Title"
const val S58b_Message = "S58b_Message"
const val S58b_Btn = "S58b_Btn"
const val S58b_Footer = "S58b_Footer"

/**
 * Eight S62_ keys, three of them about GPS.
 */
const val S62_Title = "S62_Title"
const val S62_BarcodeInputFieldHint = "S62_BarcodeInputFieldHint"
const val S62_CloseKeyboard = "S62_CloseKeyboard"
const val S62_DefaultStore_Title = "S62_DefaultStore_Title"
const val S62_GPS_Title = "S62_GPS_Title"
const val S62_GPS_Content = "S62_GPS_Content"
const val S62_GPS_Empty_Stores_Explanation = "S62_GPS_Empty_Stores_Explanation"
const val S62_Toast_Message = "S62_Toast_Message"

/**
 * Six S70_ keys.
 */
const val S70_Title = "S70_Title"
const val S70_Choose_Offers = "S70_Choose_Offers"
const val S70_ItemRemoved = "S70_ItemRemoved"
const val S70_Page_Help = "S70_Page_Help"
const val S70_Product_Added = "S70_Product_Added"
const val S70_Slide_Of = "S70_Slide_Of"

/**
 * A single S72_ key.
 */
const val S72_ChooseOffersCancel_Button = "S72_ChooseOffersCancel_Button"

/**
 * Six S80_ keys.
 */
const val S80_Title_Coupons = "S80_Title_Coupons"
const val S80_Active_Coupons = "S80_Active_Coupons"
const val S80_Activate_Coupon = "S80_Activate_Coupon"
const val S80_Activated_Coupon = "S80_Activated_Coupon"
const val S80_Activate_Gift = "S80_Activate_Gift"
const val S80_Error_Messsage_Content = "S80_Error_Messsage_Content"

/**
 * S80g_ has the same eight-key shape as S40e_: title, message, benefits 1 to 4, and accept and
 * cancel buttons.
 */
const val S80g_Title = "S80g_Title"
const val S80g_Message = "S80g_Message"
const val S80g_Benefit_1 = "S80g_Benefit_1"
const val S80g_Benefit_2 = "S80g_Benefit_2"
const val S80g_Benefit_3 = "S80g_Benefit_3"
const val S80g_Benefit_4 = "S80g_Benefit_4"
const val S80g_Accept_Button = "S80g_Accept_Button"
const val S80g_Cancel_Button = "S80g_Cancel_Button"

/**
 * Two S81_ keys, then single S82_ and S83_ keys.
 */
const val S81_CouponActivated_Message = "S81_CouponActivated_Message"
const val S81_Gift = "S81_Gift"

const val S82_OnePurchaseApplicableText = "S82_OnePurchaseApplicableText"

const val S83_Title = "S83_Title"

/**
 * Thirteen S90_ keys, four of them sharing the prefix S90_Text_Extra.
 */
const val S90_Title = "S90_Title"
const val S90_Content = "S90_Content"
const val S90_Category_Title = "S90_Category_Title"
const val S90_Notification_Title = "S90_Notification_Title"
const val S90_Notificatino_Content = "S90_Notificatino_Content"
const val S90_Notification_Action = "S90_Notification_Action"
const val S90_Rabat = "S90_Rabat"
const val S90_Receipt = "S90_Receipt"
const val S90_Text_Extra_Title = "S90_Text_Extra_Title"
const val S90_Text_ExtraDigitalRefund = "S90_Text_ExtraDigitalRefund"
const val S90_Text_ExtraVaucher = "S90_Text_ExtraVaucher"
const val S90_Text_Extra_Oko = "S90_Text_Extra_Oko"
const val S90_User_NotLoggedIn_Text = "S90_User_NotLoggedIn_Text"

/**
 * Three S92_ navigation buttons, then header and text pairs for S92a to S92d, eleven keys in all.
 */
const val S92_NextBtn = "S92_NextBtn"
const val S92_PreviousBtn = "S92_PreviousBtn"
const val S92_FinishBtn = "S92_FinishBtn"
const val S92a_Header = "S92a_Header"
const val S92a_Text = "S92a_Text"
const val S92b_Header = "S92b_Header"
const val S92b_Text = "S92b_Text"
const val S92c_Header = "S92c_Header"
const val S92c_Text = "S92c_Text"
const val S92d_Header = "S92d_Header"
const val S92d_Text = "S92d_Text"

/**
 * A single lower-case key whose value equals the identifier.
 */
const val yes_exclamation = "yes_exclamation"
