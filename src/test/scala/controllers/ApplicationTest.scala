/*
 * Drives each action through the router inside a FakeApplication and compares the replies with
 * exact JSON or Turtle text. Most tests first upload the small csn Turtle graph, and the expected
 * results follow from its few statements. Some tests start helpers outside the app: an embedded
 * Fuseki server, or python3 stub scripts that report their port on their first output line. Each
 * helper is stopped in a finally block.
 */
package controllers

import com.hp.hpl.jena.sparql.core.DatasetGraphFactory
import java.io.StringReader
import java.net.ServerSocket
import java.nio.file.{Files, Paths}
import org.apache.jena.fuseki.EmbeddedFusekiServer
import org.apache.jena.riot.{Lang, RDFDataMgr}
import org.junit.Assert._
import org.junit.Test
import play.api.Play.current
import play.api.http.Writeable
import play.api.libs.json.Json
import play.api.libs.ws.WS
import play.api.mvc.EssentialAction
import play.api.test.Helpers._
import play.api.test._
import scala.io.Source

/** Calls the service through its router, each test on a TDB folder of its own under target/. */
class ApplicationTest {
  /**
   * A def, not a val, so each running(app) gets a fresh temporary TDB folder and starts with an
   * empty store.
   */
  private def app = FakeApplication(additionalConfiguration = Map("tdb.dir" -> Files.createTempDirectory(Paths.get("target"), "tdb").toString))

  /**
   * atmosphere_temp and ocean_temp are never subjects, so they appear in results only through the
   * sameAs and exactMatch links. sea_temp has only a skos link and no owl one.
   */
  private val csn = """@prefix : <http://e/> . @prefix owl: <http://www.w3.org/2002/07/owl#> .
    :air_temp :unit "K" ; :of :air ; owl:sameAs :atmosphere_temp . :air_pressure :unit "Pa" .
    :sea_temp :unit "K" ; <http://www.w3.org/2004/02/skos/core#exactMatch> :ocean_temp ."""

  /** Waits for the answer, so that what a call wrote is there for the next. */
  private def get(path: String) = { val result = route(FakeRequest(GET, path)).get; await(result); result }
  /**
   * Parses the body as JSON and waits, the same way get does.
   */
  private def post(path: String, body: String) = { val result = route(FakeRequest(POST, path), Json.parse(body)).get; await(result); result }
  /**
   * The path doubles as the assertion message, so a failure shows which request broke.
   */
  private def assertGet(expected: String, path: String) = assertEquals(path, expected, contentAsString(get(path)))

  /**
   * Defaults to uploading the csn fixture as Turtle; fileName sets the parser. Empty text sends
   * only the closing boundary with no file part, which the action rejects as BadRequest.
   */
  private def upload(graph: String, text: String = csn, fileName: String = "csn.ttl") = {
    // The content type's boundary b must match the --b separators written in the part below.
    implicit val multipart = Writeable((s: String) => s.getBytes("UTF-8"), Some("multipart/form-data; boundary=b"))
    val part = if (text.isEmpty) "" else s"""--b\r\nContent-Disposition: form-data; name="file"; filename="$fileName"\r\n\r\n$text\r\n"""
    status(route(FakeRequest(POST, s"/upload?graph=$graph"), part + "--b--\r\n").get)
  }

  /**
   * Passes port 0 and any extra arguments, then reads the first output line as the port of the
   * stub's base URL. The stub is destroyed even when the body fails.
   */
  private def withStub[T](script: String, args: String*)(body: String => T): T = {
    val stub = new ProcessBuilder(Seq("python3", s"stubs/$script", "0") ++ args: _*).start()
    try body("http://127.0.0.1:" + Source.fromInputStream(stub.getInputStream).getLines.next) finally stub.destroy()
  }

  @Test def homePageAndPreflight(): Unit = running(app) {
    assertTrue(contentAsString(get("/")).contains("GET /listGraphNames controllers.Application.listGraphNames"))
    val preflight = route(FakeRequest("OPTIONS", "/upload")).get
    // Headers are compared in order, and a missing header would shorten the list.
    assertEquals(Seq("*", "GET, POST, OPTIONS", "Content-Type"),
      Seq(ACCESS_CONTROL_ALLOW_ORIGIN, ACCESS_CONTROL_ALLOW_METHODS, ACCESS_CONTROL_ALLOW_HEADERS).flatMap(header(_, preflight)))
  }

  @Test def graphStore(): Unit = running(app) {
    upload("store")
    // The second upload is N-Triples added to the same graph, so the Turturtle read back must hold
    // data from both files.
    upload("store", "<http://e/b> <http://e/p> \"2\" .", "b.nt")
    val turtle = contentAsString(get("/read?graph=store"))
    assertTrue(turtle.contains("air_pressure") && turtle.contains("\"2\""))
    assertTrue(contentAsString(get("/listGraphNames")).contains("\"store\""))
    get("/remove?graph=store")
    assertFalse(contentAsString(get("/listGraphNames")).contains("\"store\""))
    post("/addRDFStatement?graph=added", """{"subject":"http://e/s","predicate":"http://e/p","object":"http://e/o","objIsResource":true}""")
    post("/addRDFStatement?graph=added", """{"subject":"http://e/s","predicate":"http://e/q","object":"o"}""")
    // The second statement has no objIsResource, so "o" is stored as a literal. The exact layout
    // depends on Jena's Turtle writer.
    assertGet("<http://e/s>  <http://e/p>  <http://e/o> ;\n        <http://e/q>  \"o\" .\n", "/read?graph=added")
    assertEquals(BAD_REQUEST, upload("g", ""))
    assertEquals(BAD_REQUEST, status(post("/addRDFStatement?graph=g", """{"subject":"http://e/s"}""")))
  }

  @Test def mergesDefaultAndNamedGraphsOfFuseki(): Unit = running(app) {
    val data = DatasetGraphFactory.createMem()
    // One triple is in the default graph and one in the named graph g, so a merge that reads both
    // gives 2.
    RDFDataMgr.read(data, new StringReader("<http://e/a> <http://e/p> 1 . <http://e/g> { <http://e/b> <http://e/p> 2 }"), null, Lang.TRIG)
    // Finds a free port by binding port 0 and releasing it before Fuseki starts on it.
    val port = { val socket = new ServerSocket(0); try socket.getLocalPort finally socket.close() }
    val fuseki = EmbeddedFusekiServer.create(port, data, "ds")
    fuseki.start()
    try assertEquals("Merged 2 triples into merged", contentAsString(post("/mergeFuseki?graph=merged", s"""{"url":"http://localhost:$port/ds/query"}""")))
    finally fuseki.stop()
  }

  @Test def queryJobs(): Unit = running(app) {
    // The same fixture goes under each graph name that the alias routes read.
    for (graph <- Seq("csn", "odm2", "udunits2", "udunits2-prefix")) upload(graph)
    assertGet("""[{"subject":"http://e/air_pressure","property":"http://e/unit","object":"Pa"}]""", "/query?graph=csn&subject=http://e/air_pressure")
    // Matches by a resource object; useLocalName shortens the subject and the property.
    assertGet("""[{"subject":"air_temp","property":"of","object":"air"}]""", "/query?graph=csn&object=http://e/air&objIsResource=true&useLocalName=true")
    for (path <- Seq("/CSN", "/sas/sn/odm2", "/sas/unit/udunits2", "/sas/unit/udunits2-prefix", "/getSubjectNames?graph=csn&useLocalName=true"))
      assertGet("""["air_pressure","air_temp","sea_temp"]""", path)
    assertGet("""names(["air_pressure","air_temp","sea_temp"]);""", "/CSN?callback=names")
    // The only subject's URI is cut by the route's baseUrlLen down to meter.
    upload("google-unit", "<http://semantic-units.example/2015/google-unit/meter> <http://e/p> 1 .")
    assertGet("""["meter"]""", "/sas/unit/google")
    assertGet("""{"of":["air"],"sameAs":["atmosphere_temp"],"unit":["K"]}""", "/CSNqueryName?name=air_temp")
    assertGet("{}", "/CSNqueryName?name=unknown")
    assertGet("""{"of":["air"],"unit":["K"]}""", "/queryProperties?name=air_temp&propertyNames=unit,of")
    assertEquals("""["air_temp","sea_temp"]""", contentAsString(post("/CSNquery", """{"attribute":"unit","value":"K"}""")))
    // Without the required name parameter the router rejects the request before the action runs.
    assertEquals(BAD_REQUEST, status(get("/CSNqueryName")))
  }

  @Test def annotationJobs(): Unit = running(app) {
    upload("csn")
    // + decodes to a space, giving two keywords that both match air_temp regardless of case.
    assertGet("""["air_temp"]""", "/sas/vars/list?term=Temp+AIR")
    assertGet("""["air_temp","atmosphere_temp"]""", "/sas/vars/list?term=Temp+AIR&useSynonyms=true")
    assertGet("""{"air":["air_pressure","air_temp"],"sea":["sea_temp"]}""", "/sas/vars/map?term=air+sea")
    assertGet("""["air_pressure"]""", "/sas/vars/unit/Pa?term=air")
    assertGet("""["air_temp"]""", "/var/sameAs/owl?varName=atmosphere_temp")
    assertGet("""["ocean_temp"]""", "/var/sameAs/skos?varName=sea_temp")
    // %23 encodes the # that ends the skos namespace, so the generic route builds the same
    // property as /var/sameAs/skos.
    assertGet("""["sea_temp"]""", "/var/sameAs/generic?varName=ocean_temp&sameAsType=http://www.w3.org/2004/02/skos/core%23&varSameAsPropertyName=exactMatch")
    val data = """&modelVarPropertyName=m&dataVarPropertyName=v&data={"v":["air_temp","air_pressure"]}"""
    assertGet("""{"matches":true}""", """/modelDataMatches?model={"m":"atmosphere_temp"}""" + data)
    // sea_temp has no owl:sameAs, and its skos link does not count here, so the match fails.
    assertGet("""{"matches":false}""", """/modelDataMatches?model={"m":["air_pressure","sea_temp"]}""" + data)
    assertEquals(BAD_REQUEST, status(get("/modelDataMatches?model=text" + data)))
  }

  @Test def temporalInstantOrInterval(): Unit = running(app) {
    val context = """{"@context":{"time":"http://www.w3.org/2006/time#"},"@type":"""
    // Gets the action through the reverse ref router and calls it directly with a bare request,
    // skipping the URL.
    val instant = new controllers.ref.ReverseApplication().temporalAnnotation(Some("2015"), None, None, None).handler
    assertEquals(context + """"time:Instant","time:inXSDDateTime":"2015"}""", contentAsString(call(instant.asInstanceOf[EssentialAction], FakeRequest())))
    assertGet(context + """"time:Interval","time:hasEnd":"2016","time:hasXSDDuration":"P1Y"}""", "/sas/temporal?end=2016&interval=P1Y")
    assertEquals(BAD_REQUEST, status(get("/sas/temporal")))
  }

  @Test def geocodeRoundsOrIsNotFound(): Unit = running(app) {
    withStub("geocoder.py", "stubs/gazetteer.csv") { url =>
      assertGet("""{"location":"Paris","lat":48.86,"lng":2.35}""", s"/sas/geocode?loc=Paris&url=$url&precision=2")
      assertEquals(NOT_FOUND, status(get(s"/sas/geocode?loc=Atlantis&url=$url")))
    }
  }

  @Test def datasetsCoveringTheModel(): Unit = running(app) {
    upload("csn")
    withStub("clowder.py") { clowder =>
      // The third dataset lacks any temperature variable; the second has only the synonym
      // atmosphere_temp; only the first has a temporal key.
      for (metadata <- Seq("""{"v":["air_temp","air_pressure"],"temporal":1}""", """{"v":["atmosphere_temp","air_pressure"]}""", """{"v":"air_pressure","temporal":1}"""))
        await(WS.url(s"$clowder/api/datasets").post(s"""{"metadata":$metadata}"""))
      // modelNameSpace x: is stripped, so the model asks for air_temp and air_pressure, and their
      // synonym groups come from csn.
      val search = s"""/searchDataForModel?model={"v":["x:air_temp","x:air_pressure"]}&modelVarPropertyName=v&modelNameSpace=x:&clowderUrl=$clowder"""
      def found(query: String) = (contentAsJson(get(search + query)) \\ "id").map(_.as[String])
      assertEquals(Seq("1", "2"), found(""))
      assertEquals(Seq("1", "2"), found("&clowderMetadataKeyName=v"))
      // withTemporal keeps only the first dataset, the one whose metadata has a temporal key.
      assertEquals(Seq("1"), found("&withTemporal=true"))
    }
  }

  @Test def datanetworkLinksOutputsToInputs(): Unit = running(app) {
    // The expected reply pairs each output variable with the node that takes it as an input.
    assertEquals("""[{"from":"a","to":"b","variable":"x"},{"from":"b","to":"c","variable":"y"}]""", contentAsString(post("/datanetwork",
      """[{"name":"a","inputs":[],"outputs":["x"]},{"name":"b","inputs":["x"],"outputs":["y"]},{"name":"c","inputs":["y"],"outputs":[]}]""")))
  }
}
