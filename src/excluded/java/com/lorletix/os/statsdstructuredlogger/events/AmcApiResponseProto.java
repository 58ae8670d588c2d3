/*
 * Defines one record, AmcApiResponse, with two long fields and nine string fields. It also defines
 * a Builder that edits a working copy, and an interface that both implement for reads. Each field
 * has a field number and a presence bit in bitField0_: setters set the bit along with the value,
 * clear methods unset it and restore the default, and has methods test it. Parsing and builder
 * creation are handed to GeneratedMessageLite, which calls back into dynamicMethod for new
 * instances, builders, the field layout, the shared default instance and a lazily created parser.
 */
package com.lorletix.os.statsdstructuredlogger.events;

import app.appmanager.convert.BuilderHelper;
import app.appmanager.convert.ByteString;
import app.appmanager.convert.CodedInputStream;
import app.appmanager.convert.CommonUtils;
import app.appmanager.convert.DefaultInstanceBasedParser;
import app.appmanager.convert.ExtensionRegistries;
import app.appmanager.convert.ExtensionRegistryLite;
import app.appmanager.convert.GeneratedMessageLite;
import app.appmanager.convert.GeneratedMessageLiteBuilder;
import app.appmanager.convert.InvalidProtocolBufferException;
import app.appmanager.convert.MessageLiteOrBuilder;
import app.appmanager.convert.MethodToInvoke;
import app.appmanager.convert.Parser;
import app.appmanager.convert.RawMessageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Holds only nested types and one static method; it keeps no state of its own.
 */
public final class AmcApiResponseProto {
   /**
    * The body is empty, so the registry passed in is left as it was.
    */
   public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
   }

   /**
    * Each instance stores its field values in the public fields below, and bitField0_ records
    * which of them were set. Builder reaches the private setters and clear methods because both
    * classes are nested in the same top-level class.
    */
   public static final class AmcApiResponse extends GeneratedMessageLite<AmcApiResponse, AmcApiResponse.Builder> implements AmcApiResponseProto.AmcApiResponseOrBuilder {
      /**
       * Presence mask for all eleven fields. Each field uses bit 1 << (field number - 1): apiName
       * is field 5 and uses bit 16, and targetProcess is field 11 and uses bit 1024. A field whose
       * bit is clear still holds its initial or last-cleared value.
       */
      public int bitField0_;
      public static final int APINAME_FIELD_NUMBER = 5;
      /**
       * 0L is both the initial value and what clearApiName writes back, so only bit 16 tells an
       * explicit zero from an unset field.
       */
      public long apiName_;
      public static final int DURATION_FIELD_NUMBER = 4;
      /**
       * Same scheme as apiName_, but field 4 and bit 8.
       */
      public long duration_;
      public static final int CONNECTEDCLIENTS_FIELD_NUMBER = 3;
      /**
       * String fields start from a literal, so getters never return null on a fresh instance; the
       * setters reject null, which keeps it that way.
       */
      public String connectedClients_ = "";
      public static final int OCMSVERSION_FIELD_NUMBER = 8;
      public String ocmsVersion_ = "";
      public static final int EXCEPTION_FIELD_NUMBER = 7;
      public String exception_ = "";
      public static final int REQUESTID_FIELD_NUMBER = 6;
      public String requestId_ = "";
      public static final int CURRENTCONNECTIONSTATE_FIELD_NUMBER = 9;
      public String currentConnectionState_ = "";
      /**
       * This is separate from currentConnectionState_ (field 9, bit 256). It is field 2 with bit
       * 2, and the two are read, set and cleared independently.
       */
      public static final int CURRENTCONNETIONSTATE_FIELD_NUMBER = 2;
      public String currentConnetionState_ = "";
      public static final int OLDCONNECTIONSTATE_FIELD_NUMBER = 1;
      public String oldConnectionState_ = "";
      public static final int APIIDENTIFIER_FIELD_NUMBER = 10;
      public String apiIdentifier_ = "";
      public static final int TARGETPROCESS_FIELD_NUMBER = 11;
      public String targetProcess_ = "";
      /**
       * Static initializers run in textual order, so this instance exists before the static block
       * below registers it. Every parse method and newBuilder start from it.
       */
      public static final AmcApiResponseProto.AmcApiResponse DEFAULT_INSTANCE = new AmcApiResponseProto.AmcApiResponse();
      /**
       * Volatile, so the double-checked creation in dynamicMethod publishes a fully built parser
       * to other threads. It stays null until GET_PARSER is first requested.
       */
      public static volatile Parser<AmcApiResponseProto.AmcApiResponse> PARSER;

      static {
         // Records the default instance against this class in GeneratedMessageLite's registry as
         // soon as the class initializes.
         GeneratedMessageLite.registerDefaultInstance(AmcApiResponseProto.AmcApiResponse.class, DEFAULT_INSTANCE);
      }

      public boolean hasApiName() {
         // Masks everything but bit 16 (field 5) before calling CommonUtils.isBitSet, so the other
         // fields' bits cannot affect the answer.
         return CommonUtils.isBitSet(this.bitField0_ & 16);
      }

      public long getApiName() {
         return this.apiName_;
      }

      /**
       * Setting 0L still marks the field present, so hasApiName becomes true even though the value
       * equals the default.
       */
      private void setApiName(long value) {
         this.bitField0_ |= 16;
         this.apiName_ = value;
      }

      private void clearApiName() {
         // ~16 clears only bit 16; the presence of the other ten fields is untouched.
         this.bitField0_ &= ~16;
         this.apiName_ = 0L;
      }

      public boolean hasDuration() {
         // Duration is field 4, so its bit is 1 << 3 = 8.
         return CommonUtils.isBitSet(this.bitField0_ & 8);
      }

      public long getDuration() {
         return this.duration_;
      }

      /**
       * As with apiName, storing 0L still sets bit 8.
       */
      private void setDuration(long value) {
         this.bitField0_ |= 8;
         this.duration_ = value;
      }

      private void clearDuration() {
         this.bitField0_ &= ~8;
         this.duration_ = 0L;
      }

      public boolean hasConnectedClients() {
         // connectedClients is field 3 and uses bit 4.
         return CommonUtils.isBitSet(this.bitField0_ & 4);
      }

      public String getConnectedClients() {
         return this.connectedClients_;
      }

      public ByteString getConnectedClientsBytes() {
         // The stored string is encoded to UTF-8 on every call. Nothing is cached, so repeated
         // calls repeat the encoding.
         return ByteString.copyFromUtf8(this.connectedClients_);
      }

      private void setConnectedClients(String value) {
         // Null is rejected before any state changes, so a failed call leaves both bit 4 and the
         // old value as they were.
         Objects.requireNonNull(value);
         this.bitField0_ |= 4;
         this.connectedClients_ = value;
      }

      private void clearConnectedClients() {
         this.bitField0_ &= ~4;
         // Takes the string from DEFAULT_INSTANCE rather than a literal, so a cleared field reads
         // the same as one never set.
         this.connectedClients_ = getDefaultInstance().getConnectedClients();
      }

      private void setConnectedClientsBytes(ByteString value) {
         // There is no explicit null check here: a null argument throws on toStringUtf8 before bit
         // 4 is set. The value is assigned first and the bit second, so presence only changes
         // after a successful conversion.
         this.connectedClients_ = value.toStringUtf8();
         this.bitField0_ |= 4;
      }

      public boolean hasOcmsVersion() {
         // ocmsVersion is field 8, so its bit is 1 << 7 = 128.
         return CommonUtils.isBitSet(this.bitField0_ & 128);
      }

      public String getOcmsVersion() {
         return this.ocmsVersion_;
      }

      public ByteString getOcmsVersionBytes() {
         return ByteString.copyFromUtf8(this.ocmsVersion_);
      }

      private void setOcmsVersion(String value) {
         // Same null rule as the other string setters; bit 128 is set only after the check passes.
         Objects.requireNonNull(value);
         this.bitField0_ |= 128;
         this.ocmsVersion_ = value;
      }

      private void clearOcmsVersion() {
         // Unsets bit 128 and restores the default instance's value.
         this.bitField0_ &= ~128;
         this.ocmsVersion_ = getDefaultInstance().getOcmsVersion();
      }

      private void setOcmsVersionBytes(ByteString value) {
         this.ocmsVersion_ = value.toStringUtf8();
         this.bitField0_ |= 128;
      }

      public boolean hasException() {
         // exception is field 7 and uses bit 64.
         return CommonUtils.isBitSet(this.bitField0_ & 64);
      }

      public String getException() {
         return this.exception_;
      }

      public ByteString getExceptionBytes() {
         // Like the other bytes getters, this encodes on every call.
         return ByteString.copyFromUtf8(this.exception_);
      }

      private void setException(String value) {
         // Null is refused before bit 64 or the stored text change.
         Objects.requireNonNull(value);
         this.bitField0_ |= 64;
         this.exception_ = value;
      }

      private void clearException() {
         this.bitField0_ &= ~64;
         this.exception_ = getDefaultInstance().getException();
      }

      private void setExceptionBytes(ByteString value) {
         this.exception_ = value.toStringUtf8();
         this.bitField0_ |= 64;
      }

      public boolean hasRequestId() {
         // requestId is field 6 and uses bit 32.
         return CommonUtils.isBitSet(this.bitField0_ & 32);
      }

      public String getRequestId() {
         return this.requestId_;
      }

      public ByteString getRequestIdBytes() {
         return ByteString.copyFromUtf8(this.requestId_);
      }

      private void setRequestId(String value) {
         // A rejected null leaves requestId_ and bit 32 unchanged.
         Objects.requireNonNull(value);
         this.bitField0_ |= 32;
         this.requestId_ = value;
      }

      private void clearRequestId() {
         this.bitField0_ &= ~32;
         this.requestId_ = getDefaultInstance().getRequestId();
      }

      private void setRequestIdBytes(ByteString value) {
         this.requestId_ = value.toStringUtf8();
         this.bitField0_ |= 32;
      }

      public boolean hasCurrentConnectionState() {
         // currentConnectionState is field 9 and uses bit 256, the ninth bit.
         return CommonUtils.isBitSet(this.bitField0_ & 256);
      }

      public String getCurrentConnectionState() {
         return this.currentConnectionState_;
      }

      public ByteString getCurrentConnectionStateBytes() {
         return ByteString.copyFromUtf8(this.currentConnectionState_);
      }

      private void setCurrentConnectionState(String value) {
         // Only this field's bit 256 is set; bit 2 of currentConnetionState_ is not touched.
         Objects.requireNonNull(value);
         this.bitField0_ |= 256;
         this.currentConnectionState_ = value;
      }

      private void clearCurrentConnectionState() {
         this.bitField0_ &= ~256;
         this.currentConnectionState_ = getDefaultInstance().getCurrentConnectionState();
      }

      private void setCurrentConnectionStateBytes(ByteString value) {
         this.currentConnectionState_ = value.toStringUtf8();
         this.bitField0_ |= 256;
      }

      public boolean hasCurrentConnetionState() {
         // This field is number 2, so it tests bit 2, not the bit 256 used by the similarly named
         // field 9.
         return CommonUtils.isBitSet(this.bitField0_ & 2);
      }

      public String getCurrentConnetionState() {
         return this.currentConnetionState_;
      }

      public ByteString getCurrentConnetionStateBytes() {
         return ByteString.copyFromUtf8(this.currentConnetionState_);
      }

      private void setCurrentConnetionState(String value) {
         // Setting this field leaves currentConnectionState_ and its bit 256 as they were.
         Objects.requireNonNull(value);
         this.bitField0_ |= 2;
         this.currentConnetionState_ = value;
      }

      private void clearCurrentConnetionState() {
         this.bitField0_ &= ~2;
         this.currentConnetionState_ = getDefaultInstance().getCurrentConnetionState();
      }

      private void setCurrentConnetionStateBytes(ByteString value) {
         this.currentConnetionState_ = value.toStringUtf8();
         this.bitField0_ |= 2;
      }

      public boolean hasOldConnectionState() {
         // Tests bit 1 directly with != 0 instead of through CommonUtils.isBitSet. The result is
         // true exactly when bit 1 (field 1) is set.
         return (this.bitField0_ & 1) != 0;
      }

      public String getOldConnectionState() {
         return this.oldConnectionState_;
      }

      public ByteString getOldConnectionStateBytes() {
         return ByteString.copyFromUtf8(this.oldConnectionState_);
      }

      private void setOldConnectionState(String value) {
         // Field 1 uses the lowest bit, so after a successful call bitField0_ is odd.
         Objects.requireNonNull(value);
         this.bitField0_ |= 1;
         this.oldConnectionState_ = value;
      }

      private void clearOldConnectionState() {
         this.bitField0_ &= ~1;
         this.oldConnectionState_ = getDefaultInstance().getOldConnectionState();
      }

      private void setOldConnectionStateBytes(ByteString value) {
         this.oldConnectionState_ = value.toStringUtf8();
         this.bitField0_ |= 1;
      }

      public boolean hasApiIdentifier() {
         // apiIdentifier is field 10 and uses bit 512.
         return CommonUtils.isBitSet(this.bitField0_ & 512);
      }

      public String getApiIdentifier() {
         return this.apiIdentifier_;
      }

      public ByteString getApiIdentifierBytes() {
         return ByteString.copyFromUtf8(this.apiIdentifier_);
      }

      private void setApiIdentifier(String value) {
         // A rejected null leaves apiIdentifier_ and bit 512 unchanged.
         Objects.requireNonNull(value);
         this.bitField0_ |= 512;
         this.apiIdentifier_ = value;
      }

      private void clearApiIdentifier() {
         this.bitField0_ &= ~512;
         this.apiIdentifier_ = getDefaultInstance().getApiIdentifier();
      }

      private void setApiIdentifierBytes(ByteString value) {
         this.apiIdentifier_ = value.toStringUtf8();
         this.bitField0_ |= 512;
      }

      public boolean hasTargetProcess() {
         // targetProcess is field 11 and uses bit 1024, the highest bit in use, so bitField0_
         // occupies the low 11 bits.
         return CommonUtils.isBitSet(this.bitField0_ & 1024);
      }

      public String getTargetProcess() {
         return this.targetProcess_;
      }

      public ByteString getTargetProcessBytes() {
         return ByteString.copyFromUtf8(this.targetProcess_);
      }

      private void setTargetProcess(String value) {
         Objects.requireNonNull(value);
         this.bitField0_ |= 1024;
         this.targetProcess_ = value;
      }

      private void clearTargetProcess() {
         // Unsets bit 1024 and restores the default instance's value.
         this.bitField0_ &= ~1024;
         this.targetProcess_ = getDefaultInstance().getTargetProcess();
      }

      private void setTargetProcessBytes(ByteString value) {
         this.targetProcess_ = value.toStringUtf8();
         this.bitField0_ |= 1024;
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         // Delegates to GeneratedMessageLite with the default instance as template and an empty
         // extension registry.
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, ExtensionRegistryLite.getEmptyRegistry());
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         // Without a registry argument, the helper is called with only the template and the data.
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         // Parses partially, runs the explicit initialization check, and only then returns. The
         // cast is needed because the helper is typed as GeneratedMessageLite.
         GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
         GeneratedMessageLite.checkMessageInitialized(message);
         return (AmcApiResponseProto.AmcApiResponse)message;
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         // Byte-array input goes straight to the shared helper with the default instance as
         // template.
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(InputStream input) throws IOException {
         // Stream variants declare IOException, which also covers read failures of the stream
         // itself.
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static AmcApiResponseProto.AmcApiResponse parseDelimitedFrom(InputStream input) throws IOException {
         // Reads one length-prefixed message, so a stream holding several can be read by calling
         // this repeatedly.
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static AmcApiResponseProto.AmcApiResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Same partial-parse-then-check order as the ByteString overload with a registry.
         GeneratedMessageLite message = GeneratedMessageLite.parsePartialDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
         GeneratedMessageLite.checkMessageInitialized(message);
         return (AmcApiResponseProto.AmcApiResponse)message;
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static AmcApiResponseProto.AmcApiResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A CodedInputStream with a registry follows the same partial parse, check and cast
         // order.
         GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
         GeneratedMessageLite.checkMessageInitialized(message);
         return (AmcApiResponseProto.AmcApiResponse)message;
      }

      public static AmcApiResponseProto.AmcApiResponse.Builder newBuilder() {
         // Builders start from DEFAULT_INSTANCE. The cast is needed because createBuilder is typed
         // as the generic builder.
         return (AmcApiResponseProto.AmcApiResponse.Builder)DEFAULT_INSTANCE.createBuilder();
      }

      public static AmcApiResponseProto.AmcApiResponse.Builder newBuilder(AmcApiResponseProto.AmcApiResponse prototype) {
         // Starts from the default instance and merges the prototype's fields in, so the builder
         // begins with the prototype's values and presence bits.
         GeneratedMessageLiteBuilder builder = DEFAULT_INSTANCE.createBuilder();
         builder.mergeFrom(prototype);
         return (AmcApiResponseProto.AmcApiResponse.Builder)builder;
      }

      /**
       * Callback from GeneratedMessageLite: the method constant picks which piece of type-specific
       * behaviour to return. No case reads arg0 or arg1.
       */
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         switch (method) {
            case NEW_MUTABLE_INSTANCE:
               // A fresh instance has every presence bit clear and every field at its initial
               // value.
               return new AmcApiResponseProto.AmcApiResponse();
            case NEW_BUILDER:
               return new AmcApiResponseProto.AmcApiResponse.Builder();
            case BUILD_MESSAGE_INFO:
               // Lists the storage fields after bitField0_ in field-number order, from
               // oldConnectionState_ (1) to targetProcess_ (11). Adding or reordering a field
               // means changing this list together with the declarations above.
               Object[] objects = new Object[]{"bitField0_", "oldConnectionState_", "currentConnetionState_", "connectedClients_", "duration_", "apiName_", "requestId_", "exception_", "ocmsVersion_", "currentConnectionState_", "apiIdentifier_", "targetProcess_"};
               // Builds the layout description from the default instance and the names above.
               return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
               return DEFAULT_INSTANCE;
            case GET_PARSER:
               // Reads the volatile field once into a local, so callers after the first creation
               // take no lock.
               Parser<AmcApiResponseProto.AmcApiResponse> parser = PARSER;
               if (parser == null) {
                  // Double-checked creation of the shared parser
                  synchronized (AmcApiResponseProto.AmcApiResponse.class) {
                     // Reads again under the lock, because another thread may have created the
                     // parser between the first check and taking the lock.
                     parser = PARSER;
                     if (parser == null) {
                        // Reads the shared registry; the value itself is not used
                        ExtensionRegistryLite registry = ExtensionRegistries.REGISTRY;
                        // Assigns PARSER and the local together, so this call returns the same
                        // object it published.
                        PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     }
                  }
               }

               return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
               // Returns the constant 1 whatever the fields hold; no per-instance result is kept.
               return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
               // Nothing is stored, which matches the constant returned by the case above.
               return null;
            default:
               // Any method constant not handled above is refused with the exception that
               // CommonUtils.unsupported builds.
               throw CommonUtils.unsupported();
         }
      }

      public static AmcApiResponseProto.AmcApiResponse getDefaultInstance() {
         // Returns the shared instance itself. It is also the instance the clear methods copy
         // their strings from.
         return DEFAULT_INSTANCE;
      }

      public static Parser<AmcApiResponseProto.AmcApiResponse> parser() {
         // Obtains the parser through the default instance's getParserForType.
         return DEFAULT_INSTANCE.getParserForType();
      }

      
      /**
       * Getters read this.instance directly. Each setter and clear method first obtains the
       * instance from BuilderHelper.mutableInstance and then calls the message's private method of
       * the same name. Every mutator returns this, so calls can be chained.
       */
      public static final class Builder extends GeneratedMessageLiteBuilder<AmcApiResponseProto.AmcApiResponse, AmcApiResponseProto.AmcApiResponse.Builder> implements AmcApiResponseProto.AmcApiResponseOrBuilder {
         /**
          * Private, so only code inside AmcApiResponseProto can construct one, as dynamicMethod's
          * NEW_BUILDER case does. The default instance is the starting point.
          */
         private Builder() {
            super(DEFAULT_INSTANCE);
         }

         public boolean hasApiName() {
            // Reads go to this.instance without calling BuilderHelper.mutableInstance; only the
            // mutators make that call.
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasApiName();
         }

         public long getApiName() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getApiName();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setApiName(long value) {
            // A 0L argument still sets bit 16, as in the message's own setter.
            BuilderHelper.mutableInstance(this).setApiName(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearApiName() {
            // Unsets bit 16 and writes 0L on the instance returned by mutableInstance.
            BuilderHelper.mutableInstance(this).clearApiName();
            return this;
         }

         public boolean hasDuration() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasDuration();
         }

         public long getDuration() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getDuration();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setDuration(long value) {
            // Sets duration_ and bit 8 on the mutable instance.
            BuilderHelper.mutableInstance(this).setDuration(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearDuration() {
            BuilderHelper.mutableInstance(this).clearDuration();
            return this;
         }

         public boolean hasConnectedClients() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasConnectedClients();
         }

         public String getConnectedClients() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getConnectedClients();
         }

         public ByteString getConnectedClientsBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getConnectedClientsBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setConnectedClients(String value) {
            // A null value throws NullPointerException from the message's setter. By then
            // mutableInstance has already been called, but the field and bit 4 are unchanged.
            BuilderHelper.mutableInstance(this).setConnectedClients(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearConnectedClients() {
            BuilderHelper.mutableInstance(this).clearConnectedClients();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setConnectedClientsBytes(ByteString value) {
            // A null ByteString throws inside the message's toStringUtf8 call, before bit 4
            // changes.
            BuilderHelper.mutableInstance(this).setConnectedClientsBytes(value);
            return this;
         }

         public boolean hasOcmsVersion() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasOcmsVersion();
         }

         public String getOcmsVersion() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getOcmsVersion();
         }

         public ByteString getOcmsVersionBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getOcmsVersionBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setOcmsVersion(String value) {
            // Sets ocmsVersion_ and bit 128; the same null rule applies.
            BuilderHelper.mutableInstance(this).setOcmsVersion(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearOcmsVersion() {
            BuilderHelper.mutableInstance(this).clearOcmsVersion();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setOcmsVersionBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setOcmsVersionBytes(value);
            return this;
         }

         public boolean hasException() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasException();
         }

         public String getException() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getException();
         }

         public ByteString getExceptionBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getExceptionBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setException(String value) {
            // Sets exception_ and bit 64 on the mutable instance.
            BuilderHelper.mutableInstance(this).setException(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearException() {
            BuilderHelper.mutableInstance(this).clearException();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setExceptionBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setExceptionBytes(value);
            return this;
         }

         public boolean hasRequestId() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasRequestId();
         }

         public String getRequestId() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getRequestId();
         }

         public ByteString getRequestIdBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getRequestIdBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setRequestId(String value) {
            // Sets requestId_ and bit 32 on the mutable instance.
            BuilderHelper.mutableInstance(this).setRequestId(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearRequestId() {
            BuilderHelper.mutableInstance(this).clearRequestId();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setRequestIdBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setRequestIdBytes(value);
            return this;
         }

         public boolean hasCurrentConnectionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasCurrentConnectionState();
         }

         public String getCurrentConnectionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getCurrentConnectionState();
         }

         public ByteString getCurrentConnectionStateBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getCurrentConnectionStateBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setCurrentConnectionState(String value) {
            // Sets field 9 and bit 256; field 2, with its similar name, keeps its value and bit.
            BuilderHelper.mutableInstance(this).setCurrentConnectionState(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearCurrentConnectionState() {
            BuilderHelper.mutableInstance(this).clearCurrentConnectionState();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setCurrentConnectionStateBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setCurrentConnectionStateBytes(value);
            return this;
         }

         public boolean hasCurrentConnetionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasCurrentConnetionState();
         }

         public String getCurrentConnetionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getCurrentConnetionState();
         }

         public ByteString getCurrentConnetionStateBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getCurrentConnetionStateBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setCurrentConnetionState(String value) {
            // Sets field 2 and bit 2 only; field 9 keeps its value and bit 256.
            BuilderHelper.mutableInstance(this).setCurrentConnetionState(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearCurrentConnetionState() {
            BuilderHelper.mutableInstance(this).clearCurrentConnetionState();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setCurrentConnetionStateBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setCurrentConnetionStateBytes(value);
            return this;
         }

         public boolean hasOldConnectionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasOldConnectionState();
         }

         public String getOldConnectionState() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getOldConnectionState();
         }

         public ByteString getOldConnectionStateBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getOldConnectionStateBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setOldConnectionState(String value) {
            // Sets field 1 and bit 1 on the mutable instance.
            BuilderHelper.mutableInstance(this).setOldConnectionState(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearOldConnectionState() {
            BuilderHelper.mutableInstance(this).clearOldConnectionState();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setOldConnectionStateBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setOldConnectionStateBytes(value);
            return this;
         }

         public boolean hasApiIdentifier() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasApiIdentifier();
         }

         public String getApiIdentifier() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getApiIdentifier();
         }

         public ByteString getApiIdentifierBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getApiIdentifierBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setApiIdentifier(String value) {
            // Sets apiIdentifier_ and bit 512 on the mutable instance.
            BuilderHelper.mutableInstance(this).setApiIdentifier(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearApiIdentifier() {
            BuilderHelper.mutableInstance(this).clearApiIdentifier();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setApiIdentifierBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setApiIdentifierBytes(value);
            return this;
         }

         public boolean hasTargetProcess() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).hasTargetProcess();
         }

         public String getTargetProcess() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getTargetProcess();
         }

         public ByteString getTargetProcessBytes() {
            return ((AmcApiResponseProto.AmcApiResponse)this.instance).getTargetProcessBytes();
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setTargetProcess(String value) {
            // Sets targetProcess_ and bit 1024, the highest presence bit.
            BuilderHelper.mutableInstance(this).setTargetProcess(value);
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder clearTargetProcess() {
            // Clears bit 1024 and restores the default instance's value for targetProcess_.
            BuilderHelper.mutableInstance(this).clearTargetProcess();
            return this;
         }

         public AmcApiResponseProto.AmcApiResponse.Builder setTargetProcessBytes(ByteString value) {
            BuilderHelper.mutableInstance(this).setTargetProcessBytes(value);
            return this;
         }
      }
   }

   /**
    * Read-only view shared by the message and its Builder, so code that only reads can take
    * either. It declares a has method and a getter for each field.
    */
   public interface AmcApiResponseOrBuilder extends MessageLiteOrBuilder {
      /**
       * The long fields, apiName and duration, have only has and get methods here.
       */
      boolean hasApiName();

      long getApiName();

      boolean hasDuration();

      long getDuration();

      boolean hasConnectedClients();

      /**
       * Each string field also declares a ByteString getter, which the message computes by UTF-8
       * encoding on every call.
       */
      String getConnectedClients();

      ByteString getConnectedClientsBytes();

      boolean hasOcmsVersion();

      String getOcmsVersion();

      ByteString getOcmsVersionBytes();

      boolean hasException();

      String getException();

      ByteString getExceptionBytes();

      boolean hasRequestId();

      String getRequestId();

      ByteString getRequestIdBytes();

      boolean hasCurrentConnectionState();

      String getCurrentConnectionState();

      ByteString getCurrentConnectionStateBytes();

      boolean hasCurrentConnetionState();

      String getCurrentConnetionState();

      ByteString getCurrentConnetionStateBytes();

      boolean hasOldConnectionState();

      String getOldConnectionState();

      ByteString getOldConnectionStateBytes();

      boolean hasApiIdentifier();

      String getApiIdentifier();

      ByteString getApiIdentifierBytes();

      boolean hasTargetProcess();

      String getTargetProcess();

      /**
       * Like the other ByteString getters, this is backed by the stored string rather than a
       * separate byte field.
       */
      ByteString getTargetProcessBytes();
   }
}
