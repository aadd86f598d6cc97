package com.tencent.mobileqq.pb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Stand-in for Tencent's protobuf-micro runtime class com.tencent.mobileqq.pb.MessageMicro (not
 * served). A message lists its fields in a static __fieldMap__ (protobuf tag, public field name,
 * default value); toByteArray and mergeFrom write and read those fields in the protobuf wire
 * format. The field kind the project's messages use is handled: a nested message (wire type 2).
 * Fields of other kinds, and unknown fields, are skipped when read.
 */
public class MessageMicro<T extends MessageMicro<T>>
{
  public static final class FieldMap
  {
    final int[] tags;
    final String[] names;
    
    FieldMap(int[] tags, String[] names)
    {
      this.tags = tags;
      this.names = names;
    }
  }
  
  public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaultValues, Class<?> messageClass)
  {
    return new FieldMap(tags, names);
  }
  
  private FieldMap fieldMap()
  {
    try
    {
      Field field = getClass().getDeclaredField("__fieldMap__");
      field.setAccessible(true);
      return (FieldMap) field.get(null);
    }
    catch (NoSuchFieldException e)
    {
      return null;
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }
  
  /** The nested message field at index i of the map, or null if that field is of another kind. */
  private Field messageField(FieldMap map, int i)
  {
    try
    {
      Field field = getClass().getField(map.names[i]);
      return MessageMicro.class.isAssignableFrom(field.getType()) && (map.tags[i] & 7) == 2 ? field : null;
    }
    catch (NoSuchFieldException e)
    {
      throw new IllegalStateException(e);
    }
  }
  
  public final byte[] toByteArray()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    FieldMap map = fieldMap();
    // Only non-null fields of a MessageMicro type under a wire-type-2 tag are written here, and
    // scalar fields are left out of the bytes; the protobuf-micro runtime encodes every field the
    // message declares.
    for (int i = 0; map != null && i < map.tags.length; i++)
    {
      Field field = messageField(map, i);
      try
      {
        MessageMicro<?> value = field == null ? null : (MessageMicro<?>) field.get(this);
        if (value != null)
        {
          byte[] bytes = value.toByteArray();
          writeVarint(out, map.tags[i]);
          writeVarint(out, bytes.length);
          out.write(bytes, 0, bytes.length);
        }
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return out.toByteArray();
  }
  
  @SuppressWarnings("unchecked")
  public final T mergeFrom(byte[] data) throws IOException
  {
    FieldMap map = fieldMap();
    ByteArrayInputStream in = new ByteArrayInputStream(data);
    while (in.available() > 0)
    {
      int tag = (int) readVarint(in);
      Field field = null;
      for (int i = 0; map != null && i < map.tags.length; i++)
      {
        if (map.tags[i] == tag)
        {
          field = messageField(map, i);
        }
      }
      if (field == null)
      {
        // Scalar fields and fields missing from the map are read past and dropped here; the
        // runtime stores the scalar values in the message.
        skip(in, tag & 7);
        continue;
      }
      byte[] bytes = readBytes(in, readVarint(in));
      try
      {
        MessageMicro<?> nested = (MessageMicro<?>) field.get(this);
        if (nested == null)
        {
          nested = (MessageMicro<?>) field.getType().newInstance();
          field.set(this, nested);
        }
        nested.mergeFrom(bytes);
      }
      catch (IllegalAccessException | InstantiationException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return (T) this;
  }
  
  private static void writeVarint(ByteArrayOutputStream out, long value)
  {
    while ((value & ~0x7FL) != 0)
    {
      out.write((int) (value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write((int) value);
  }
  
  private static long readVarint(ByteArrayInputStream in) throws IOException
  {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7)
    {
      int b = in.read();
      if (b < 0)
      {
        throw new EOFException("truncated message");
      }
      value |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0)
      {
        return value;
      }
    }
    throw new IOException("malformed varint");
  }
  
  private static byte[] readBytes(ByteArrayInputStream in, long length) throws IOException
  {
    if (length < 0 || length > in.available())
    {
      throw new EOFException("truncated message");
    }
    byte[] bytes = new byte[(int) length];
    in.read(bytes, 0, bytes.length);
    return bytes;
  }
  
  private static void skip(ByteArrayInputStream in, int wireType) throws IOException
  {
    switch (wireType)
    {
    case 0:
      readVarint(in);
      break;
    case 1:
      readBytes(in, 8);
      break;
    case 2:
      readBytes(in, readVarint(in));
      break;
    case 5:
      readBytes(in, 4);
      break;
    default:
      throw new IOException("unknown wire type " + wireType);
    }
  }
}
