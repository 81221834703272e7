// Stand-in for the app's backend (test code, not part of the app): the GraphQL side of the
// stand-in server. It builds an executable schema from stubs/server/resources/schema.graphqls with
// one data fetcher per root field, each computing its answer from the store and the arguments.
package server;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherResult;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;


final class Api {

    /** Whatever a field needs: its arguments, the store and the caller. */
    interface Field {
        Object get(Args a);
    }

    static final class Args {
        final DataFetchingEnvironment env;
        final Store store;
        final Store.Caller caller;

        Args(DataFetchingEnvironment env, Store store) {
            this.env = env;
            this.store = store;
            this.caller = env.getGraphQlContext().get("caller");
        }

        String str(String name) {
            Object v = env.getArgument(name);
            return v == null ? null : String.valueOf(v);
        }

        Integer integer(String name) {
            Object v = env.getArgument(name);
            return v instanceof Number ? ((Number) v).intValue() : null;
        }

        int integer(String name, int dflt) {
            Integer v = integer(name);
            return v == null ? dflt : v;
        }

        Object raw(String name) {
            return env.getArgument(name);
        }

        @SuppressWarnings("unchecked")
        List<String> strings(String name) {
            Object v = env.getArgument(name);
            if (!(v instanceof List)) {
                return null;
            }
            List<String> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                if (o != null && !String.valueOf(o).isEmpty()) {
                    out.add(String.valueOf(o));
                }
            }
            return out;
        }
    }

    /** Maps, lists, strings, numbers and booleans pass through as they are. */
    static final GraphQLScalarType JSON = GraphQLScalarType.newScalar()
            .name("JSON")
            .description("any JSON value")
            .coercing(new Coercing<Object, Object>() {
                @Override
                public Object serialize(Object result, GraphQLContext context, Locale locale) {
                    return result;
                }

                @Override
                public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                    return input;
                }

                @Override
                public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context,
                                           Locale locale) {
                    return literal(input, variables);
                }
            })
            .build();

    static Object literal(Value<?> v, CoercedVariables vars) {
        if (v == null || v instanceof NullValue) {
            return null;
        }
        if (v instanceof StringValue) {
            return ((StringValue) v).getValue();
        }
        if (v instanceof IntValue) {
            java.math.BigInteger b = ((IntValue) v).getValue();
            return b.bitLength() < 32 ? (Object) b.intValue() : b.longValue();
        }
        if (v instanceof FloatValue) {
            return ((FloatValue) v).getValue().doubleValue();
        }
        if (v instanceof BooleanValue) {
            return ((BooleanValue) v).isValue();
        }
        if (v instanceof EnumValue) {
            return ((EnumValue) v).getName();
        }
        if (v instanceof VariableReference) {
            return vars == null ? null : vars.get(((VariableReference) v).getName());
        }
        if (v instanceof ArrayValue) {
            List<Object> out = new ArrayList<>();
            for (Value<?> x : ((ArrayValue) v).getValues()) {
                out.add(literal(x, vars));
            }
            return out;
        }
        if (v instanceof ObjectValue) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (ObjectField f : ((ObjectValue) v).getObjectFields()) {
                out.put(f.getName(), literal(f.getValue(), vars));
            }
            return out;
        }
        return null;
    }

    final Store store;
    final GraphQL graphql;

    Api(Store store) {
        this.store = store;
        Map<String, Field> query = new LinkedHashMap<>();
        Map<String, Field> mutation = new LinkedHashMap<>();
        Map<String, Field> subscription = new LinkedHashMap<>();

        // ---- queries ----
        query.put("info_get_session", a -> Json.map("error", null, "success", "1", "token", a.caller.sessionId,
                "error_type", null));
        query.put("info_config", a -> Json.copy(a.store.config));
        query.put("info_get_me", a -> a.store.me(a.caller));
        query.put("info_get_user", a -> {
            Map<String, Object> u = a.store.me(a.caller);
            List<Object> out = new ArrayList<>();
            if (u != null) {
                out.add(u);
            }
            return out;
        });
        query.put("info_operations", a -> a.store.operations(a.caller, a.str("type_name")));
        query.put("info_daily_task_operations", a -> a.store.dailyTaskOperations(a.caller));
        query.put("info_get_attentions", a -> a.store.attentionRows(a.caller, a.str("type_name"), a.raw("order")));
        query.put("info_my_sportsinfo_list", a -> a.store.sportsInfoList(a.caller, a.integer("offset", 0),
                a.integer("limit", 15), a.raw("order")));
        query.put("info_message_list", a -> Json.map("error", null, "error_type", null, "success", "1",
                "rows", a.store.messageRows()));
        query.put("getschedulebydate", a -> Views.scheduleByDate(a.store, a.str("date")));
        query.put("getlivedata", a -> Views.liveData(a.store));
        query.put("getlivegame", a -> Views.liveGame(a.store));
        query.put("getcompetitionlist", a -> Views.competitionList(a.store));
        query.put("liveScore", a -> Views.liveScore(a.store, a.integer("lotId"), a.str("matchState"), a.str("matchDay"),
                a.integer("offset"), a.integer("limit"), a.raw("order"), a.strings("matchIds")));
        query.put("ms_soccer_game", a -> Views.soccerGames(a.store, a.integer("has_info"), a.integer("lotId"), a.integer("limit"),
                a.integer("offset"), a.str("match_state")));
        query.put("HotExpert", a -> Views.hotExperts(a.store));
        query.put("Experts", a -> Views.experts(a.store, a.str("authorName")));
        query.put("UnscrambleList", a -> Views.unscrambleList(a.store, a.integer("order"), a.integer("status"),
                a.integer("expertId"), a.str("dbno"), a.integer("offset"), a.integer("limit")));
        query.put("GetUnscrambleOrder", a -> {
            Map<String, Object> u = a.store.requireUser(a.caller);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Views.page(a.store.ordersOf(Json.i(u.get("user_id"))),
                    a.integer("offset"), a.integer("limit"))) {
                out.add(Views.orderView(a.store, o));
            }
            return out;
        });
        query.put("charge_channel_list", a -> Json.copy(a.store.channels));
        query.put("charge_buildrequestforh5", a -> a.store.buildCharge(a.caller, a.str("channelId"), a.str("money"),
                a.integer("userId"), a.str("platform")));
        query.put("charge_getBankName", a -> Json.copy(a.store.banks));
        query.put("update_app_version", a -> {
            int have = Json.i(a.str("Version_Code"), 0);
            int latest = Json.i(a.store.appVersion.get("Version_Num"), 0);
            return latest > have ? Json.copy(a.store.appVersion) : null;
        });

        // ---- mutations ----
        mutation.put("info_check_mobile", a -> a.store.checkMobile(a.str("mobile")));
        mutation.put("info_send_mobile_code", a -> a.store.sendMobileCode(a.str("mobile"), a.integer("type", 0)));
        mutation.put("info_login", a -> a.store.login(a.caller, a.str("mobile"), a.str("password"), a.str("code")));
        mutation.put("info_auto_login", a -> a.store.autoLogin(a.caller, a.str("token"), a.str("mac_code"), a.str("t")));
        mutation.put("info_register", a -> a.store.register(a.caller, a.str("mobile"), a.str("password")));
        mutation.put("info_logout", a -> a.store.logout(a.caller));
        mutation.put("info_update_user", a -> a.store.updateUser(a.caller, Json.obj(a.raw("user"))));
        mutation.put("info_update_face_img", a -> a.store.updateFaceImage(a.caller, a.integer("userId"), a.str("imgData")));
        mutation.put("info_add_operation", a -> a.store.addOperation(a.caller, a.str("type_name"), a.str("coin"), a.str("memo")));
        mutation.put("info_prize", a -> a.store.prize(a.caller));
        mutation.put("info_add_attention", a -> a.store.addAttention(a.caller, a.str("type_name"), a.integer("type_id", 1),
                a.str("target_code"), a.str("target_type_name")));
        mutation.put("CreateUnscrambleOrder", a -> a.store.createOrder(a.caller, a.str("dbno")));
        mutation.put("info_open_message", a -> a.store.openMessage(a.caller, a.str("message_id")));
        mutation.put("user_suggest_info", a -> a.store.suggest(a.caller, a.str("content"), Json.list(a.raw("images"))));

        // ---- subscription: the store's pushed messages ----
        subscription.put("live_notify_message", a -> new MessagePublisher(a.store));

        String sdl = Json.resource("schema.graphqls");
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(JSON)
                .type(wire("Query", query))
                .type(wire("Mutation", mutation))
                .type(wire("Subscription", subscription))
                .build();
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring);
        graphql = GraphQL.newGraphQL(schema).build();
    }

    private TypeRuntimeWiring.Builder wire(String type, Map<String, Field> fields) {
        TypeRuntimeWiring.Builder b = TypeRuntimeWiring.newTypeWiring(type);
        for (Map.Entry<String, Field> f : fields.entrySet()) {
            b.dataFetcher(f.getKey(), fetcher(f.getValue()));
        }
        return b;
    }

    /** Runs a field under the store's lock; a refusal becomes a GraphQL error with its own text. */
    private DataFetcher<Object> fetcher(Field field) {
        return env -> {
            try {
                Object value;
                synchronized (store) {
                    value = field.get(new Args(env, store));
                }
                return value instanceof Publisher ? value : Json.copy(value);
            } catch (Store.Refused r) {
                return DataFetcherResult.newResult().error(GraphqlErrorBuilder.newError(env).message(r.getMessage()).build()).build();
            }
        };
    }

    ExecutionResult execute(String query, Map<String, Object> variables, String operationName, Store.Caller caller) {
        ExecutionInput.Builder in = ExecutionInput.newExecutionInput()
                .query(query)
                .variables(variables == null ? new LinkedHashMap<>() : variables)
                .graphQLContext(Json.map("caller", caller));
        if (!Json.empty(operationName)) {
            in.operationName(operationName);
        }
        return graphql.execute(in.build());
    }

    /** The spec form of a result: {"data": ...} plus "errors" when there are any. */
    static Map<String, Object> answer(ExecutionResult r) {
        return r.toSpecification();
    }

    /** live_notify_message's source: every pushMessage of the store, as a list of one message. */
    static final class MessagePublisher implements Publisher<Object> {
        private final Store store;

        MessagePublisher(Store store) {
            this.store = store;
        }

        @Override
        public void subscribe(Subscriber<? super Object> subscriber) {
            Consumer<List<Map<String, Object>>> listener = subscriber::onNext;
            subscriber.onSubscribe(new Subscription() {
                @Override
                public void request(long n) {
                }

                @Override
                public void cancel() {
                    store.messageListeners.remove(listener);
                }
            });
            store.messageListeners.add(listener);
        }
    }
}
