// Stand-in for SpongePowered Mixin's transformer: applies the mods' mixins to classes as they are loaded.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Reads the mixin configs named by every fabric.mod.json and applies the mixins' @Inject handlers
 * (at HEAD and RETURN), @Shadow members and added fields to their target classes. Supports what the
 * mod's mixins use: abstract mixin classes, handlers taking the target's arguments (or none) and a
 * CallbackInfo(Returnable), and @Unique fields that start at their Java default value (the mixin's
 * constructor and static initializer are not applied).
 */
public final class MixinTransformer {
	private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
	private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
	private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
	private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

	private record Mixin(String name, byte[] bytes, int defaultRequire) {}

	private record Injection(MethodNode handler, List<String> methods, List<String> at, boolean cancellable, int require) {}

	/** The original first instruction and return instructions of a target method. */
	private record Points(AbstractInsnNode head, List<AbstractInsnNode> returns) {}

	private final ClassLoader resources;
	/** Mixins by target internal name, in config order. */
	private final Map<String, List<Mixin>> byTarget = new HashMap<>();
	private final Set<String> mixinClasses = new HashSet<>();

	public MixinTransformer(ClassLoader resources) {
		this.resources = resources;
		try {
			for (URL url : Collections.list(resources.getResources("fabric.mod.json"))) {
				JsonObject mod = json(url.openStream());
				if (!mod.has("mixins")) continue;
				for (JsonElement e : mod.getAsJsonArray("mixins"))
					readConfig(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void readConfig(String name) throws IOException {
		InputStream in = resources.getResourceAsStream(name);
		if (in == null) throw new IllegalStateException("Mixin config " + name + " not found");
		JsonObject config = json(in);
		String pkg = config.get("package").getAsString();
		JsonObject injectors = config.getAsJsonObject("injectors");
		int defaultRequire = injectors != null && injectors.has("defaultRequire") ? injectors.get("defaultRequire").getAsInt() : 0;
		// Only the common and client lists are read here. A config's server list is never read,
		// while Mixin applies it on a dedicated server.
		for (String key : new String[] {"mixins", "client"}) {
			if (!config.has(key)) continue;
			for (JsonElement e : config.getAsJsonArray(key)) {
				String className = pkg + "." + e.getAsString();
				byte[] bytes = bytes(className.replace('.', '/'));
				if (bytes == null) throw new IllegalStateException("Mixin class " + className + " not found");
				ClassNode node = new ClassNode();
				new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
				AnnotationNode mixin = annotation(node.visibleAnnotations, node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
				if (mixin == null) throw new IllegalStateException(className + " has no @Mixin");
				for (Type target : value(mixin, "value", List.<Type>of()))
					byTarget.computeIfAbsent(target.getInternalName(), k -> new ArrayList<>()).add(new Mixin(node.name, bytes, defaultRequire));
				mixinClasses.add(className);
			}
		}
	}

	/** True for mixin classes, which must never be loaded themselves. */
	public boolean isMixinClass(String className) {
		return mixinClasses.contains(className);
	}

	/** Returns the class (dotted binary name) with its mixins applied, or the same bytes if it has none. */
	public byte[] transform(String className, byte[] bytes) {
		List<Mixin> mixins = byTarget.get(className.replace('.', '/'));
		if (mixins == null) return bytes;
		ClassNode target = new ClassNode();
		new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
		// Injection points are taken from the original code, so injected returns are never targets.
		Map<MethodNode, Points> points = new HashMap<>();
		for (MethodNode m : target.methods) {
			// Constructors and static initializers are never injection targets here, whereas Mixin
			// can inject into both.
			if (m.instructions.size() == 0 || m.name.startsWith("<")) continue;
			List<AbstractInsnNode> returns = new ArrayList<>();
			for (AbstractInsnNode insn : m.instructions)
				if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) returns.add(insn);
			points.put(m, new Points(m.instructions.getFirst(), returns));
		}
		for (Mixin mixin : mixins) {
			ClassNode node = new ClassNode();
			new ClassReader(mixin.bytes()).accept(node, ClassReader.SKIP_FRAMES);
			for (Injection injection : merge(target, node)) inject(target, mixin, injection, points);
		}
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
			@Override
			protected String getCommonSuperClass(String a, String b) {
				List<String> supersA = superClasses(a), supersB = superClasses(b);
				if (supersA != null && supersB != null)
					for (String s : supersA) if (supersB.contains(s)) return s;
				return "java/lang/Object";
			}
		};
		target.accept(writer);
		return writer.toByteArray();
	}

	/** Copies the mixin's fields and methods (except shadows, abstract methods and initializers) into the target. */
	private List<Injection> merge(ClassNode target, ClassNode mixin) {
		List<Injection> injections = new ArrayList<>();
		List<MethodNode> copied = new ArrayList<>();
		// Names of copied members that had to be renamed, by old name + old descriptor.
		Map<String, String> renames = new HashMap<>();
		for (FieldNode f : mixin.fields) {
			if (annotation(f.visibleAnnotations, f.invisibleAnnotations, SHADOW) != null) continue;
			String name = free(f.name, n -> target.fields.stream().anyMatch(t -> t.name.equals(n)));
			renames.put(f.name + f.desc, name);
			f.name = name;
			f.desc = map(f.desc, mixin, target);
			f.visibleAnnotations = f.invisibleAnnotations = null;
			target.fields.add(f);
		}
		for (MethodNode m : mixin.methods) {
			if (m.name.startsWith("<") || (m.access & Opcodes.ACC_ABSTRACT) != 0
				|| annotation(m.visibleAnnotations, m.invisibleAnnotations, SHADOW) != null) continue;
			String desc = map(m.desc, mixin, target);
			String name = free(m.name, n -> target.methods.stream().anyMatch(t -> t.name.equals(n) && t.desc.equals(desc)));
			renames.put(m.name + m.desc, name);
			AnnotationNode inject = annotation(m.visibleAnnotations, m.invisibleAnnotations, INJECT);
			if (inject != null) {
				List<String> at = new ArrayList<>();
				for (AnnotationNode a : value(inject, "at", List.<AnnotationNode>of())) at.add(value(a, "value", ""));
				injections.add(new Injection(m, value(inject, "method", List.of()), at,
					value(inject, "cancellable", false), value(inject, "require", -1)));
			}
			m.name = name;
			m.desc = desc;
			m.visibleAnnotations = m.invisibleAnnotations = null;
			copied.add(m);
		}
		// Points the copied code at the target: the mixin's own and shadowed members become the target's.
		for (MethodNode m : copied) {
			for (AbstractInsnNode insn : m.instructions) {
				if (insn instanceof FieldInsnNode f) {
					if (f.owner.equals(mixin.name)) f.name = renames.getOrDefault(f.name + f.desc, f.name);
					f.owner = map(f.owner, mixin, target);
					f.desc = map(f.desc, mixin, target);
				} else if (insn instanceof MethodInsnNode mi) {
					if (mi.owner.equals(mixin.name)) mi.name = renames.getOrDefault(mi.name + mi.desc, mi.name);
					mi.owner = map(mi.owner, mixin, target);
					mi.desc = map(mi.desc, mixin, target);
				} else if (insn instanceof TypeInsnNode t) {
					t.desc = map(t.desc, mixin, target);
				} else if (insn instanceof LdcInsnNode l && l.cst instanceof Type t) {
					l.cst = Type.getType(map(t.getDescriptor(), mixin, target));
				}
			}
			if (m.localVariables != null) for (LocalVariableNode v : m.localVariables) v.desc = map(v.desc, mixin, target);
			target.methods.add(m);
		}
		return injections;
	}

	/** Makes each target method selected by the injection call its handler at the injection points. */
	private void inject(ClassNode target, Mixin mixin, Injection injection, Map<MethodNode, Points> points) {
		int count = 0;
		for (MethodNode m : target.methods) {
			Points p = points.get(m);
			if (p == null || injection.methods().stream().noneMatch(s -> s.equals(s.contains("(") ? m.name + m.desc : m.name))) continue;
			for (String at : injection.at()) {
				switch (at) {
					case "HEAD" -> m.instructions.insertBefore(p.head(), callback(target, m, injection, false));
					case "RETURN" -> p.returns().forEach(r -> m.instructions.insertBefore(r, callback(target, m, injection, true)));
					// Only HEAD and RETURN are accepted. Any other point, such as INVOKE or TAIL,
					// throws here, while Mixin supports them.
					default -> throw new IllegalStateException("Unsupported @At(\"" + at + "\") in " + mixin.name());
				}
				count += at.equals("HEAD") ? 1 : p.returns().size();
			}
		}
		int require = injection.require() < 0 ? mixin.defaultRequire() : injection.require();
		if (count < require)
			throw new IllegalStateException("Critical injection failure: @Inject " + injection.handler().name + " in " + mixin.name()
				+ " injected " + count + " time(s) into " + target.name + " " + injection.methods() + ", expected at least " + require);
	}

	/** Builds the code that calls the handler; at RETURN the return value is on the stack and stays there. */
	private static InsnList callback(ClassNode target, MethodNode m, Injection injection, boolean atReturn) {
		MethodNode handler = injection.handler();
		Type ret = Type.getReturnType(m.desc);
		boolean isVoid = ret.getSort() == Type.VOID, isStatic = (m.access & Opcodes.ACC_STATIC) != 0;
		boolean handlerStatic = (handler.access & Opcodes.ACC_STATIC) != 0;
		String ci = isVoid ? CI : CIR;
		String args = m.desc.substring(1, m.desc.indexOf(')'));
		boolean passArgs = handler.desc.equals("(" + args + "L" + ci + ";)V");
		// A handler must take all of the target's arguments plus the callback info, or the
		// callback info alone. Handlers that also capture local variables are refused here,
		// whereas Mixin can pass them.
		if (!passArgs && !handler.desc.equals("(L" + ci + ";)V") || isStatic && !handlerStatic)
			throw new IllegalStateException("@Inject handler " + handler.name + handler.desc + " does not fit " + target.name + "." + m.name + m.desc);
		InsnList code = new InsnList();
		int value = m.maxLocals;
		if (atReturn && !isVoid) {
			code.add(new VarInsnNode(ret.getOpcode(Opcodes.ISTORE), value));
			m.maxLocals += ret.getSize();
		}
		int ciVar = m.maxLocals++;
		code.add(new TypeInsnNode(Opcodes.NEW, ci));
		code.add(new InsnNode(Opcodes.DUP));
		code.add(new LdcInsnNode(m.name));
		code.add(new InsnNode(injection.cancellable() ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
		if (!isVoid && !atReturn) code.add(new InsnNode(Opcodes.ACONST_NULL));
		if (!isVoid && atReturn) {
			code.add(new VarInsnNode(ret.getOpcode(Opcodes.ILOAD), value));
			String box = boxType(ret);
			if (box != null) code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, box, "valueOf", "(" + ret.getDescriptor() + ")L" + box + ";"));
		}
		code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, ci, "<init>", isVoid ? "(Ljava/lang/String;Z)V" : "(Ljava/lang/String;ZLjava/lang/Object;)V"));
		code.add(new VarInsnNode(Opcodes.ASTORE, ciVar));
		if (!handlerStatic) code.add(new VarInsnNode(Opcodes.ALOAD, 0));
		if (passArgs) {
			int slot = isStatic ? 0 : 1;
			for (Type arg : Type.getArgumentTypes(m.desc)) {
				code.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
				slot += arg.getSize();
			}
		}
		code.add(new VarInsnNode(Opcodes.ALOAD, ciVar));
		int invoke = handlerStatic ? Opcodes.INVOKESTATIC : (handler.access & Opcodes.ACC_PRIVATE) != 0 ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL;
		code.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, (target.access & Opcodes.ACC_INTERFACE) != 0));
		if (atReturn) {
			// The original return follows, returning the possibly replaced value.
			if (!isVoid) returnValue(code, ret, ciVar);
		} else if (injection.cancellable()) {
			LabelNode proceed = new LabelNode();
			code.add(new VarInsnNode(Opcodes.ALOAD, ciVar));
			code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
			code.add(new JumpInsnNode(Opcodes.IFEQ, proceed));
			if (!isVoid) returnValue(code, ret, ciVar);
			code.add(new InsnNode(ret.getOpcode(Opcodes.IRETURN)));
			code.add(proceed);
		}
		return code;
	}

	/** Pushes the CallbackInfoReturnable's value as the return type (primitives via getReturnValueF etc., like Mixin). */
	private static void returnValue(InsnList code, Type ret, int ciVar) {
		code.add(new VarInsnNode(Opcodes.ALOAD, ciVar));
		if (boxType(ret) != null) {
			code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue" + ret.getDescriptor(), "()" + ret.getDescriptor()));
		} else {
			code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
			code.add(new TypeInsnNode(Opcodes.CHECKCAST, ret.getInternalName()));
		}
	}

	private static String boxType(Type t) {
		return switch (t.getSort()) {
			case Type.BOOLEAN -> "java/lang/Boolean";
			case Type.CHAR -> "java/lang/Character";
			case Type.BYTE -> "java/lang/Byte";
			case Type.SHORT -> "java/lang/Short";
			case Type.INT -> "java/lang/Integer";
			case Type.FLOAT -> "java/lang/Float";
			case Type.LONG -> "java/lang/Long";
			case Type.DOUBLE -> "java/lang/Double";
			default -> null;
		};
	}

	/** Replaces the mixin's internal name (alone or inside a descriptor) by the target's. */
	private static String map(String s, ClassNode mixin, ClassNode target) {
		return s.equals(mixin.name) ? target.name : s.replace("L" + mixin.name + ";", "L" + target.name + ";");
	}

	private static String free(String name, Predicate<String> taken) {
		String n = name;
		for (int i = 1; taken.test(n); i++) n = name + "$" + i;
		return n;
	}

	/** The class and its superclasses, read as bytes without loading them; null for interfaces or unreadable classes. */
	private List<String> superClasses(String name) {
		List<String> chain = new ArrayList<>();
		for (String n = name; n != null; ) {
			chain.add(n);
			if (n.equals("java/lang/Object")) break;
			byte[] b = bytes(n);
			if (b == null) return null;
			ClassReader reader = new ClassReader(b);
			if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0) return null;
			n = reader.getSuperName();
		}
		return chain;
	}

	private byte[] bytes(String internalName) {
		try (InputStream in = resources.getResourceAsStream(internalName + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	private static JsonObject json(InputStream in) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
		for (List<AnnotationNode> list : Arrays.asList(visible, invisible))
			if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T value(AnnotationNode a, String name, T fallback) {
		if (a.values != null)
			for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return (T) a.values.get(i + 1);
		return fallback;
	}
}
