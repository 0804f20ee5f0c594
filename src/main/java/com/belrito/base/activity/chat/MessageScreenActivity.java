package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.UUID;

import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.ProductMapper;
import app.R;
import app.callbacks3.ProfileClickListener;
import app.chat.handlers.AuthenticateApiCallback;
import app.chat.handlers.ChatApiCallback;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;
import models.ChatUser;
import models.Customer;

/**
 * The "send a message" screen: starts a chat with the store (subject and message; a guest also
 * gives an email). Opened with its "type" and "productId" extras, and "subject" / "content" to
 * pre-fill it.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public EditText subjectInput;
    public EditText messageInput;
    public EditText emailInput;
    public View emailErrorText;
    public View submitButton;
    public View loadingView;
    /** The message as it was when send was tapped. */
    public String messageText;
    /** The chat the message starts: its type ("main", "productDetail", "account_delation") and product. */
    public Chat conversation;
    /** Who sends: the signed-in customer or the guest's email (updateUser). */
    public ChatUser sender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        subjectInput = findViewById(R.id.messageSubjectInput);
        messageInput = findViewById(R.id.messageBodyInput);
        emailInput = findViewById(R.id.messageEmailInput);
        emailErrorText = findViewById(R.id.messageEmailError);
        submitButton = findViewById(R.id.messageSubmitButton);
        loadingView = findViewById(R.id.messageLoadingView);
        Intent intent = getIntent();
        if (intent.getStringExtra("subject") != null)
            subjectInput.setText(intent.getStringExtra("subject"));
        if (intent.getStringExtra("content") != null)
            messageInput.setText(intent.getStringExtra("content"));
        // Guests give the email their chats are kept under; a signed-in customer chats under theirs.
        findViewById(R.id.messageEmailLayout).setVisibility(BelritoApplication.instance.loggedIn ? View.GONE : View.VISIBLE);
        // Pre-filled with the guest's stored email, or empty when none was given.
        emailInput.setText(BelritoApplication.instance.preferences.getString("email", ""));
        conversation = new Chat();
        // Either extra may be absent, which leaves the field null on the chat.
        conversation.type = intent.getStringExtra("type");
        conversation.productId = intent.getStringExtra("productId");
        updateUser();
        submitButton.setOnClickListener(new ProfileClickListener(this, 2));
    }

    /** The sender becomes the signed-in customer, else the guest with the email given (stored as "email"). */
    public void updateUser() {
        ChatUser user = new ChatUser();
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        if (BelritoApplication.instance.loggedIn && customer != null) {
            user.email = customer.getEmail();
            // First and last name are joined by a space and trimmed, so a missing part leaves no
            // stray space. With neither part, the name is empty.
            user.name = ((customer.getFirstName() != null ? customer.getFirstName() : "") + " " + (customer.getLastName() != null ? customer.getLastName() : "")).trim();
        } else {
            // A guest who never gave an email has a null email here.
            user.email = BelritoApplication.instance.preferences.getString("email", null);
        }
        sender = user;
        // Also kept app-wide as the chat user.
        BelritoApplication.instance.chatUser = user;
    }

    /** Sends the message: the backend session is authenticated first (AuthenticateApiCallback), then the chat is started. */
    public void sendMessage() {
        loadingView.setVisibility(View.VISIBLE);
        // Disabled until the chat is started (onMessageSent) so that repeated taps do not start
        // several chats.
        submitButton.setEnabled(false);
        AuthenticateDto dto = ProductMapper.createAuthenticateDto(BelritoApplication.instance.apiToken,
                AppUtils.isLiveEnvironment() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW, AppUtils.getDeviceInfo());
        String requestTag = UUID.randomUUID().toString();
        AuthenticateApiCallback callback = new AuthenticateApiCallback(this, dto, requestTag);
        try {
            // Authentication must succeed first, because the chat is started only from its
            // callback.
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).b(dto, callback);
        } catch (ApiException e) {
            // A request that fails before it is sent takes the same failure path as an answer,
            // with status 0 and no headers.
            callback.onFailure(e, 0, null);
        }
    }

    /** Starts the chat with the subject and the message from the sender (ChatApiCallback answers). */
    public void sendMessage(Chat conversation, String message, ChatUser sender) {
        // The subject is read when the chat is started, not when send was tapped.
        conversation.subject = subjectInput.getText().toString();
        conversation.email = sender.email;
        conversation.name = sender.name;
        Message first = new Message();
        first.text = message;
        first.sender = "user";
        // Cleared so that a retry on the same chat object still sends exactly one first message.
        conversation.messages.clear();
        conversation.messages.add(first);
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        new ChatEndpointsApi(BelritoApplication.instance.apiClient).create(conversation, new ChatApiCallback(this, conversation, UUID.randomUUID().toString()));
    }

    /** The chat was started (f0_2 2): the user's chats open in place of this screen. */
    public void onMessageSent() {
        loadingView.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        AppUtils.openChatList(this);
        // Finished so that back from the chat list does not return to the filled-in form.
        finish();
    }
}
